/*
 * Base for a list screen that shows one kind of simple row. onActivityCreated sets the window
 * background, the title and the back button, then setupRecyclerView builds the list, then observe
 * subscribes to whatever view model createViewModel returns. Subclasses must supply bindItem for
 * each row and may override createViewModel, onItemSelected, getItemLayoutRes and the other hooks.
 * With the default null view model nothing is observed. Rows are drawn through ShowDataAdapter,
 * and taps reach onItemSelected only when the screen is read-only.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "bsif")
public abstract class BaseSimpleItemFragment extends RecyclerFragment2 implements CXRecyclerView.ItemClickListener {

    String title;

    protected CXBaseQuickAdapter adapter;

    /**
     * Adapter whose rows are drawn entirely by the enclosing fragment's bindItem, so subclasses
     * need no adapter class of their own.
     */
    public class ShowDataAdapter extends CXBaseQuickAdapter<Object, CXBaseViewHolder> {
        public ShowDataAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(CXBaseViewHolder holder, Object item) {
            BaseSimpleItemFragment.this.bindItem(holder, item);
        }
    }

    /**
     * Marks an intent so that the target fragment's isOnlyRead returns false, which leaves its row
     * click listener unset; putExtras merges the flag into any extras the intent already has.
     */
    public static Intent withReadOnlyFalse(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("only_read", false);
        intent.putExtras(bundle);
        return intent;
    }

    protected CXBaseQuickAdapter createAdapter(int layout) {
        return new ShowDataAdapter(layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setWindowBackground(getResources().getDrawable(R.drawable.bg_content));
        super.onActivityCreated(savedInstanceState);
        if (!StringUtils.isBlank(title)) {
            getTitleBar().setTitle(title);
        }
        getTitleBar().setBackEnabled(true);
        setupRecyclerView();
        observe(createViewModel());
    }

    protected void runVisibleCallbacks() {
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_20);
    }

    protected int getItemLayoutRes() {
        return R.layout.pref_key_value_arrow_item;
    }

    /**
     * Returns true when there are no arguments or the only_read key is absent; only an explicit
     * false, as set by withReadOnlyFalse, turns it off.
     */
    protected boolean isOnlyRead() {
        if (getArguments() != null) {
            return getArguments().getBoolean("only_read", true);
        }
        return true;
    }

    protected ResponseObserver createObserver() {
        return new ListDataObserver(this);
    }

    protected void setupRecyclerView() {
        int itemLayout = getItemLayoutRes();
        // Row clicks are wired only in the read-only case; otherwise the list never calls
        // onItemClick3.
        if (isOnlyRead()) {
            recyclerView.setOnItemClickListener(this);
        }
        runVisibleCallbacks();
        recyclerView.clearBackground();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAddPaddingTop(true);
        recyclerView.setAddPaddingBottom(false);

        // The adapter is created last, with the layout read at the start, and stored in the
        // protected field so subclasses can reach it.
        adapter = createAdapter(itemLayout);
        recyclerView.setAdapter(adapter);
    }

    protected boolean isHeaderEnabled() {
        return false;
    }

    /**
     * A null view model, the default from createViewModel, means nothing is observed and the list
     * stays empty unless a subclass fills it.
     */
    protected void observe(ResourceViewModel viewModel) {
        if (viewModel != null) {
            viewModel.getLiveData().observe(this, createObserver());
        }
    }

    protected ResourceViewModel createViewModel() {
        return null;
    }

    protected abstract void bindItem(CXBaseViewHolder holder, Object item);

    protected void onItemSelected(Object item) {

    }

    protected void onDataLoaded(List data) {

    }

    /**
     * True when a single loaded item is picked at once, without showing the list.
     */
    protected boolean isSingleResult() {
        return false;
    }

    /**
     * By default a single item is treated like a tap on that item.
     */
    protected void onSingleItem(Object item) {
        onItemSelected(item);
    }

    @Override
    public void onItemClick3(CXRecyclerView parent, View view, int position) {
        onItemSelected(parent.getItemAt(position));
    }
}
