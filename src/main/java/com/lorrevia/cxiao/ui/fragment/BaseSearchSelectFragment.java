/*
 * A searchable multi-select list built on BaseSelectFragment. The full list set through setItems
 * is filtered as the user types, and the matches are handed to the subclass's showResults.
 * onActivityCreated builds the header, list and search input before the onViewsReady hook runs.
 * Each keystroke and each data load disposes the pending filter pipeline held in searchTask. As a
 * result, only the newest keyword's results arrive. selectAll works over the full item list, not
 * only what is currently shown.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

@lib.router.annotation.route.FragmentRoute(name = "BSSF")
public abstract class BaseSearchSelectFragment extends BaseSelectFragment implements TextWatcher {

    EditText searchInput;

    /**
     * Holds the running filter pipeline so the next keystroke or data load can dispose it before
     * starting over.
     */
    protected io.reactivex.disposables.Disposable searchTask;
    /**
     * The unfiltered source list that search and select-all run against; it stays null until
     * setItems is called, and while it is null or empty, typing does nothing.
     */
    protected List<Object> items;

    protected void initList() {
        recyclerView.setAddPaddingTop(false);
        recyclerView.applyListDefaults();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Uses the checkbox-style divider drawable, matching the checkbox rows that
        // BaseSelectFragment renders.
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_checkbox);
    }

    /**
     * Registers this fragment as the input's TextWatcher and makes the input's container focusable
     * in touch mode, so the container can take focus in place of the input.
     */
    protected void initSearchInput() {
        searchInput.addTextChangedListener(this);
        ViewGroup parent = (ViewGroup) searchInput.getParent();
        parent.setFocusable(true);
        parent.setFocusableInTouchMode(true);
    }

    /**
     * Receives either the full item list, when the keyword is blank, or the collected matches
     * delivered on the main thread.
     */
    protected abstract void showResults(List items);
    protected abstract boolean matchItem(String str, Object o);

    /**
     * The field is cleared after dispose() is called, so calling this a second time does nothing.
     */
    protected void cancelSearch() {
        if (this.searchTask != null) {
            this.searchTask.dispose();
            this.searchTask = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_search_select;
    }

    /**
     * Empty hook that runs once the header, list and search input are set up; subclasses start
     * loading here.
     */
    protected void onViewsReady() {
    }

    protected void initViews() {
        setHeaderVisible(true);
        initList();
        initSearchInput();
    }

    /**
     * initViews must run before onViewsReady, because subclasses may load data that relies on the
     * list and input being configured.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initViews();
        onViewsReady();
    }

    /**
     * Each emission of the pipeline is delayed 400 ms, and every keystroke first disposes the
     * previous pipeline. Typing "ab" quickly therefore cancels the "a" search before it emits, so
     * only "ab" produces results.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
       // Runs even when the list is empty, so a search started before the items were cleared
       // cannot deliver late results.
       cancelSearch();
       if (this.items != null && !this.items.isEmpty()) {
           String keyword = s.toString();
           // A blank keyword restores the full list at once, with no delay and no background work.
           if (StringUtils.isBlank(keyword)) {
               showResults(this.items);
               return;
           }

           // filter the items off the main thread and show the matches
           searchTask = io.reactivex.Observable.fromIterable(this.items)
                   .delay(400L, TimeUnit.MILLISECONDS)
                   .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                   .filter(new FilterPredicate(this, keyword))
                   .collect(new ListFactory(this), new ListAccumulator(this))
                   .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                   .subscribe(new ListRefreshConsumer(this));
       }
    }

    /**
     * Differs from the base version by using the full items list instead of the adapter's data, so
     * select-all also covers items hidden by the current filter. allSelected is recorded before
     * the empty check, so the request persists even when there is nothing to select yet.
     */
    @Override
    protected void selectAll(boolean check) {
        this.allSelected = check;
        if (check) {
            if (this.items == null || this.items.isEmpty()) {
                return;
            }
            // Turning notifications off stops setItemSelected from rescanning every row for each
            // item; the header is set directly afterwards instead.
            notifyEnabled = false;
            for (Object item : this.items) {
                setItemSelected(item, true);
            }
            notifyEnabled = true;
            selectAllText.setText(R.string.unselect_all);
            selectAllBox.setChecked(true);
            notifyAdapter();
        } else if (this.items != null && !this.items.isEmpty()) {
            notifyEnabled = false;
            for (Object item : this.items) {
                setItemSelected(item, false);
            }
            notifyEnabled = true;
            selectAllText.setText(R.string.select_all);
            selectAllBox.setChecked(false);
            notifyAdapter();
        }
    }

    /**
     * Disposes a pending filter first, so results computed from the old list cannot overwrite the
     * newly loaded data.
     */
    @Override
    protected void loadData(int layout, List items) {
        cancelSearch();
        super.loadData(layout, items);
    }

    /**
     * Stores the list by reference and does not refresh the display; callers must show or load it
     * themselves.
     */
    protected void setItems(List items) {
        this.items = items;
    }
}
