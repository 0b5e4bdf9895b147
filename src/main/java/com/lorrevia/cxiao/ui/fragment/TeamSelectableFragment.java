/*
 * A team picker built on GroupTeamListFragment. The main list holds section rows and selectable
 * teams, the horizontal strip recyclerView3 shows chosen teams, and the "all" row toggles
 * everything. setItemSelected changes, in order, the TeamItem flag, selectedItems, the strip and
 * the all checkbox. Loading maps the holder with GroupListMapper on the io scheduler and passes
 * the result to DualResultConsumer on the main thread. Select-all zips the adapter data with the
 * wanted state through CheckedItemsMerger. loadDisposable2 is disposed before each new load or
 * select-all and in onDestroyView, so a stale select-all result is not delivered.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.ItemListHolder;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.view.feed.ImageSpaceDecoration;
import com.lorrevia.cxiao.ui.view.filter.NameSearchWatcher;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "tslf")
public class TeamSelectableFragment extends GroupTeamListFragment {

    /**
     * Created in initSearch and attached to searchInput as its text watcher.
     */
    protected NameSearchWatcher searchWatcher;

    /**
     * Chosen teams in the order picked, null until the first selection; the strip shows this list
     * directly.
     */
    protected List<TeamItem> selectedItems;
    /**
     * Compared with selectedItems.size() in updateSelectAllCheck; with both at 0 and the list
     * created, the all checkbox shows checked.
     */
    protected int selectedCount = 0;

    LinearLayout allLayout;
    EditText searchInput;

    CXRecyclerView recyclerView3;

    /**
     * Handle for the select-all pipeline, kept apart from loadDisposable so each can be cancelled
     * on its own.
     */
    protected io.reactivex.disposables.Disposable loadDisposable2;

    /**
     * Called from observeMembers before the base class starts observing, so the title bar, strip,
     * search and all-row listener are set up first.
     */
    private void init() {
        configTitleBar();
        configRecyclerView();
        initSearch();
        allLayout.setOnClickListener(this);
    }

    /**
     * Order matters: the flag and list change first, then the strip reads selectedItems, then the
     * checkbox compares sizes. It scrolls only when adding, because the new item is appended at
     * the end.
     */
    protected void setItemSelected(TeamItem item, boolean selected) {
        item.setSelected(selected);
        updateSelection(item, selected);
        refreshList();
        updateSelectAllCheck();
        if (selected) {
            scrollToLast();
        }
    }

    /**
     * Flips the item's current ObservableBoolean value.
     */
    protected void toggleItem(TeamItem item) {
        setItemSelected(item, !item.getSelected().get());
    }

    /**
     * Reads the checkbox before anything changes: unchecked means select all, checked means clear
     * all. Any running select-all is cancelled first. The main list's adapter must be a
     * CXBaseQuickAdapter or the cast throws.
     */
    private void toggleSelectAll() {
        if (loadDisposable2 != null) {
            loadDisposable2.dispose();
        }
        CheckBox imgCheck = allLayout.findViewById(R.id.img_check_icon);
        boolean selectAll = !imgCheck.isChecked();

        loadDisposable2 = io.reactivex.Observable.zip(
                io.reactivex.Observable.just(((CXBaseQuickAdapter) recyclerView.getAdapter()).getData()),
                io.reactivex.Observable.just(selectAll),
                new CheckedItemsMerger(this)
                )
                .subscribeOn(dataModel.io())
                .observeOn(dataModel.mainThread())
                .subscribe(new RefreshAfterCallback(this))
        ;
    }

    /**
     * Creates the list on first use. An item already present is not added again, so repeated
     * selects keep one entry, and removing an absent item changes nothing; TeamItem does not
     * override equals, so matching is by identity.
     */
    protected void updateSelection(TeamItem item, boolean selected) {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (selected) {
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        } else {
            selectedItems.remove(item);
        }
    }

    /**
     * The strip is hidden whenever nothing is selected, e.g. after the last team is removed.
     */
    protected void refreshList() {
        recyclerView3.setData(R.layout.item_team_select, selectedItems, 2);
        recyclerView3.setVisibility(selectedItems != null && !selectedItems.isEmpty() ?
                View.VISIBLE : View.GONE);
    }

    /**
     * Last index is size minus one, e.g. three selected teams scroll to position 2.
     */
    protected void scrollToLast() {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        int position = selectedItems.size() - 1;
        scrollToPosition(position);
    }

    /**
     * Does nothing for an empty selection, so no scroll is asked of an empty strip.
     */
    protected void scrollToPosition(int position) {
        if (selectedItems != null && !selectedItems.isEmpty()) {
            recyclerView3.getLayoutManager().scrollToPosition(position);
        }
    }

    /**
     * Leaves the checkbox alone before any selection exists. Example: selectedCount 5 with 5
     * selected checks it; 4 selected unchecks it.
     */
    protected void updateSelectAllCheck() {
        if (selectedItems == null) {
            return;
        }
        CheckBox imgCheck = allLayout.findViewById(R.id.img_check_icon);
        imgCheck.setChecked(selectedItems.size() == selectedCount);
    }

    /**
     * The all row toggles everything; other ids go to the base class.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_all) {
            toggleSelectAll();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Cancels a running select-all and any earlier load, so only the newest holder's result
     * reaches DualResultConsumer; mapping runs on io and delivery on the main thread.
     */
    @Override
    protected void loadTeams(final ItemListHolder valueHolder) {

        if (loadDisposable2 != null) {
            loadDisposable2.dispose();
        }
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        loadDisposable = io.reactivex.Observable.just(valueHolder)
                .subscribeOn(dataModel.io())
                .map(new GroupListMapper(this))
                .observeOn(dataModel.mainThread())
                .subscribe(new DualResultConsumer(this))
        ;
    }

    /**
     * Stops a pending select-all before the views go away, so its callback does not run against
     * them.
     */
    @Override
    public void onDestroyView() {
        if (loadDisposable2 != null) {
            loadDisposable2.dispose();
        }
        super.onDestroyView();
    }

    /**
     * View type 0 uses the section layout, and view type 1 uses the selectable team row.
     */
    @Override
    protected ClickableTypeDelegate createTypeDelegate() {
        ClickableTypeDelegate delegate = new SectionAdapter();
        delegate.registerItemType(0, R.layout.list_section_item);
        delegate.registerItemType(1, R.layout.item_selectable_team);
        return delegate;
    }

    protected void configTitleBar() {

    }

    @Override
    protected SparseIntArray createViewTypeCounts() {
        SparseIntArray counts = new SparseIntArray();
        counts.put(0, 8);
        counts.put(1, 2);
        return counts;
    }

    @Override
    protected void observeMembers() {
        init();
        super.observeMembers();
    }


    /**
     * A click on any position whose item is not a TeamItem is ignored.
     */
    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View view, int position) {
        Object object = recyclerView.getItemAt(position);
        if (!(object instanceof TeamItem)) {
            return;
        }
        final TeamItem hit = (TeamItem) object;
        toggleItem(hit);
    }

    /**
     * The strip scrolls horizontally on white, with 10 between images, no extra top or bottom
     * padding, and no data at first.
     */
    protected void configRecyclerView() {
        recyclerView.showEmptyView();

        recyclerView3.setBackgroundColor(0xFFFFFFFF);
        recyclerView3.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView3.setAddPaddingTop(false);
        recyclerView3.setAddPaddingBottom(false);
        recyclerView3.addItemDecoration(new ImageSpaceDecoration(getContext(), 10));
        recyclerView3.setData(R.layout.item_team_select, null, 2);
    }

    /**
     * Text changes go to NameSearchWatcher, which reports through ListLoadCallback. The input's
     * parent is made focusable in touch mode, and scrolling the main list hides the keyboard.
     */
    protected void initSearch() {
        searchWatcher = new NameSearchWatcher(
                new ListLoadCallback(this),
                dataModel
        );
        searchInput.addTextChangedListener(searchWatcher);

        final ViewGroup searchInputLayout = (ViewGroup) searchInput.getParent();
        searchInputLayout.setFocusable(true);
        searchInputLayout.setFocusableInTouchMode(true);

        UiUtils.addHideKeyboardScrollListener(recyclerView);
    }

    /**
     * Wraps one group with an observable selected flag that starts false; as an inner class it can
     * call the fragment's selection methods.
     */
    public class TeamItem {
        private AGroup group;
        private ObservableBoolean selected;

        public TeamItem(AGroup group) {
            this.group = group;
            selected = new ObservableBoolean(false);
        }

        /**
         * Deselects through the fragment, so the list, strip and checkbox update along with the
         * flag.
         */
        public void remove() {
            setItemSelected(this, false);
        }

        public ObservableBoolean getSelected() {
            return selected;
        }

        public AGroup getGroup() {
            return group;
        }

        /**
         * Sets only the flag; setItemSelected is what keeps selectedItems and the strip in step.
         */
        public void setSelected(boolean selected) {
            this.selected.set(selected);
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_team_selectable_list;
    }
}
