/*
 * Lists a user's course adjustment entries and opens the detail page for the chosen one. After the
 * views are set up, the first request goes through subscribeFeeds with the user type and id. A
 * single ListLoadObserver, which also drives the refresh layout, delivers every response to
 * onData. A response with exactly one entry skips the list: that entry's detail opens and this
 * page finishes.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.ListLoadObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.ExtraInfo;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.LoadMoreRefreshLayout;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupSettingsViewModel;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "csamf")
public class CourseAdjustmentListFragment extends RecyclerFragment2
        implements LoadMoreRefreshLayout.RefreshLoadListener, ListLoadObserver.DataCallback<ExtraInfo>, CXRecyclerView.ItemClickListener {
    private LoadMoreRefreshLayout swipeRefreshLayout;
    /**
     * Created once in onActivityCreated and reused for the first load, refreshes and load-more, so
     * all of them arrive in onData.
     */
    private ResponseObserver<ListData<ExtraInfo>> observer;
    String userType;
    String userUniqueId;
    /**
     * Created by the first onData call whose list has zero entries or more than one; later
     * responses only replace its data.
     */
    private ItemAdapter adapter;

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_20);
        recyclerView.setOnItemClickListener(this);
    }

    private void setupRefreshLayout() {
        swipeRefreshLayout = recyclerView.getSwipeRefreshLayout();
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setupTitle() {
        getTitleBar().setTitle(R.string.course_adjustment_mine).showBack(true);
    }

    /**
     * The refresh layout is taken from the recycler view here, before onActivityCreated builds the
     * observer around it.
     */
    private void initViews() {
        setupTitle();
        setupRefreshLayout();
        setupRecyclerView();
    }

    private void loadAllAdjustments() {
        getViewModel(GroupSettingsViewModel.class).getSubscription().getLiveData().observe(this, observer);
    }

    private void loadUserAdjustments() {
        getViewModel(GroupSettingsViewModel.class).subscribeFeeds(userType, userUniqueId).getLiveData().observe(this, observer);
    }

    /**
     * Pull to refresh sends subscribeFeeds again with the same user type and id.
     */
    @Override
    public void onRefresh(LoadMoreRefreshLayout layout) {
        loadUserAdjustments();
    }

    /**
     * Load-more asks the view model's existing subscription for the next page.
     */
    @Override
    public void onLoadMore(LoadMoreRefreshLayout layout) {
        loadAllAdjustments();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_with_refresh_recycler_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Must come after initViews, which assigns swipeRefreshLayout; built any earlier, it would
        // receive null.
        observer = new ListLoadObserver<>(swipeRefreshLayout, this);

        // The refresh indicator is started by hand for the first load, since no pull started it.
        swipeRefreshLayout.startRefreshing();

        loadUserAdjustments();
    }

    @Override
    public void onData(ListData<ExtraInfo> data) {
        List<ExtraInfo> list = data.getList();
        // A null list is treated as empty, so the size check and the adapter below never see null.
        if (list == null) {
            list = new ArrayList<>();
        }

        // A single entry opens its detail directly and closes this list
        if (list.size() == 1) {
            // Example: a response with one entry opens its detail and finishes with no result
            // intent, while zero or two entries go to the adapter.
            openDetail(list.get(0));
            finishWithResult(null);
        } else {
            if (adapter == null) {
                adapter = new ItemAdapter(R.layout.item_course_adjustment_info, list);
                recyclerView.setAdapter(adapter);
                recyclerView.showEmptyView();
            } else {
                adapter.setNewData(list);
            }
        }
    }

    @Override
    public void onResponse(Resource<ListData<ExtraInfo>> resource) {

    }

    private class ItemAdapter extends CXBaseQuickAdapter<ExtraInfo, CXBaseViewHolder> {
        ItemAdapter(int layoutResId, List<ExtraInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, ExtraInfo item) {
            // Each row shows only the entry's title.
            helper.setText(R.id.key, item.getTitle());
        }
    }

    @Override
    public void onItemClick3(CXRecyclerView view, View itemView, int position) {
        // The row's entry is looked up by its position in the adapter's current data.
        openDetail(adapter.getItem(position));
    }

    private void openDetail(ExtraInfo item) {
        // The detail page gets its group number from the entry's label and its timetable id from
        // its subtitle; user type and id are passed through from this page.
        Intent intent = RouteActivity.createIntent(getContext(), CourseAdjustmentDetailFragment.class);
        intent.putExtra("EXTRA_GROUP_NO", item.getLabel());
        intent.putExtra("EXTRA_TIMETABLE_ID", item.getSubtitle());
        intent.putExtra("EXTRA_USER_TYPE", userType);
        intent.putExtra("EXTRA_USER_UNIQUE_ID", userUniqueId);
        startActivity(intent);
    }
}
