/*
 * Lists a group's feeds and lets the user pick one to cancel after a confirmation sheet. On
 * activity creation the title, list, pull-to-refresh and feed observer are set up in that order,
 * then subscribeGroup on GroupSettingsViewModel fills the list through the shared feedObserver. A
 * row tap stores its index in pendingPosition and opens the sheet; choosing OK reads that row,
 * shows progress and sends its feed id to queryFeeds, observed by a FeedListObserver. isAdjust
 * picks between the adjust and replace wording for the title, sheet and progress text.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.ListLoadObserver;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.LoadMoreRefreshLayout;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupSettingsViewModel;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "caif")
public class AdjustmentCancelFragment extends RecyclerFragment2
        implements CXRecyclerView.ItemClickListener, ActionSheet.ItemClickListener,
        LoadMoreRefreshLayout.RefreshLoadListener, ListLoadObserver.DataCallback<AFeed> {

    private AdjustmentAdapter adapter;
    AGroup group;
    boolean isAdjust;
    private ResponseObserver<ListData<AFeed>> feedObserver;
    /**
     * Index of the row awaiting confirmation, or -1 for none; set by a row tap and cleared after
     * the sheet is answered or the cancel request starts.
     */
    private int pendingPosition;
    private LoadMoreRefreshLayout refreshLayout;
    private ActionSheet actionSheet;

    public AdjustmentCancelFragment() {
        this.pendingPosition = -1;
    }

    /**
     * Load-more re-registers feedObserver on the group subscription's LiveData; it issues no new
     * request of its own here.
     */
    private void observeFeeds() {
        getViewModel(GroupSettingsViewModel.class)
                .getGroupSubscription()
                .getLiveData()
                .observe(this, feedObserver);
    }

    private void showConfirmSheet() {
        // The sheet is built once and reused, so its title follows isAdjust as it was on the first
        // tap.
        if (actionSheet == null) {
            actionSheet = ActionSheet.create(this);
            actionSheet.setTitle(isAdjust ? getString(R.string.course_adjustment_confirm_to_cancel_adjust) :
                    getString(R.string.course_adjustment_confirm_to_cancel_replace));
            actionSheet.addItem(getString(R.string.ok));
            actionSheet.setItemClickListener(this);
        }
        actionSheet.show();
    }

    private void initData() {
        feedObserver = new ListLoadObserver<>(refreshLayout, this);
    }

    private void cancelAdjustment() {
        // A sheet answer with no recorded tap does nothing.
        if (pendingPosition < 0) {
            return;
        }
        AFeed feed = adapter.getItem(pendingPosition);
        // Cleared before the request so a repeated confirm cannot resend the same row; a null item
        // (index no longer in the adapter) ends here without showing progress.
        pendingPosition = -1;
        if (feed == null) {
            return;
        }
        showProgressRes(isAdjust ? R.string.course_adjustment_canceling_adjust :
                        R.string.course_adjustment_canceling_replace, false);
        getViewModel(GroupSettingsViewModel.class)
                .queryFeeds(feed.getFeedId())
                .getLiveData()
                .observe(this, new FeedListObserver(this));
    }

    private void initRecyclerView() {
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnItemClickListener(this);
        // The adapter starts with an empty list and the empty view shows until onData replaces it.
        adapter = new AdjustmentAdapter(R.layout.item_course_adjustment_info,
                new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.showEmptyView();
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_20);
    }

    private void initRefresh() {
        // refreshLayout must be assigned here before initData, which hands it to the
        // ListLoadObserver.
        refreshLayout = recyclerView.getSwipeRefreshLayout();
        refreshLayout.setOnRefreshListener(this);
    }

    private void setupTitle() {
        getTitleBar().setTitle(isAdjust ?
                R.string.course_adjustment_cancel_adjust :
                R.string.course_adjustment_cancel_replace)
                .setSubtitle(group.getName())
                .setBackVisible(true);
    }

    private void initViews() {
        setupTitle();
        initRecyclerView();
        initRefresh();
        // Runs last because ListLoadObserver needs the refreshLayout that initRefresh sets; in the
        // reverse order it would get null.
        initData();
    }

    private void loadFeeds() {
        // Resets the refresh layout's state before each full reload, for both pull-to-refresh and
        // first load.
        refreshLayout.reset();
        getViewModel(GroupSettingsViewModel.class)
                .subscribeGroup(group, isAdjust)
                .getLiveData()
                .observe(this, feedObserver);
    }

    @Override
    public void onData(ListData<AFeed> data) {
        // Each delivery replaces the whole adapter list instead of appending.
        adapter.setNewData(data.getList());
    }

    @Override
    public void onRefresh(LoadMoreRefreshLayout layout) {
        loadFeeds();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadFeeds();
    }

    @Override
    public void onItemClick3(CXRecyclerView view, View childView, int position) {
        pendingPosition = position;
        showConfirmSheet();
    }

    @Override
    public boolean onItemClick(ActionSheet actionSheet, int position, ActionSheet.Item item) {
        // Only an item whose title equals the OK string triggers the cancel; any other item just
        // forgets the pending row.
        String title = item.getTitle().toString();
        if (title.equals(getString(R.string.ok))) {
            cancelAdjustment();
        }
        // Runs on every sheet answer so dismissing without OK does not leave a stale index for the
        // next confirm.
        pendingPosition = -1;
        return true;
    }

    @Override
    public void onLoadMore(LoadMoreRefreshLayout layout) {
        observeFeeds();
    }

    @Override
    public void onResponse(Resource<ListData<AFeed>> resource) {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_with_refresh_recycler_view;
    }


    private class AdjustmentAdapter extends CXBaseQuickAdapter<AFeed, CXBaseViewHolder> {
        AdjustmentAdapter(int layout, List<AFeed> data) {
            super(layout, data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, AFeed item) {
            // Each row shows only the feed's content text in the view with id key.
            helper.setText(R.id.key, item.getContent());
        }
    }
}
