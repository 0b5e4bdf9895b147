/*
 * Base for screens that show AFeed items in a pull-to-refresh recycler list. onActivityCreated
 * wires up the list, creates the FeedViewController and an initially empty adapter, then starts
 * observing. Subclasses supply loadData and attach their view models through observeFeeds or
 * observeFeedsList. Both share one ListLoadObserver, which calls onData. setFeeds builds the
 * adapter once and swaps its data afterwards, and it skips the empty view for the first loaded
 * batch.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import lib.router.annotation.route.FragmentRoute;

import com.lorrevia.cxiao.arch.ListLoadObserver;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.precis.CommentPrecisProvider;
import com.lorrevia.cxiao.ui.precis.FavorPrecisProvider;
import com.lorrevia.cxiao.ui.view.CXDividerItemDecoration;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.LoadMoreRefreshLayout;
import com.lorrevia.cxiao.ui.view.Refreshable;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupActionViewModel;

import java.util.List;

@FragmentRoute(name = "bfsf")
public abstract class RefreshRecyclerFragment extends BaseFragment implements Refreshable,
        LoadMoreRefreshLayout.RefreshLoadListener, ListLoadObserver.DataCallback<AFeed> {

    protected CXRecyclerView recyclerView;
    protected LoadMoreRefreshLayout refreshLayout;

    /**
     * Created on the first setFeeds call and cleared in onDestroyView, so a recreated view gets a
     * new adapter bound to its new recycler.
     */
    private CXBaseQuickAdapter<AFeed, CXBaseViewHolder> adapter;

    FeedViewController presenter2;

    /**
     * True until the first onData delivery, so that first batch never shows the empty view.
     */
    private boolean firstLoad = true;

    private ResponseObserver<ListData<AFeed>> feedObserver;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        runVisibleCallbacks();
        // refreshLayout may be null, in which case no refresh listener is set.
        if (null != refreshLayout)
            refreshLayout.setOnRefreshListener(this);
        // The presenter must exist before setFeeds, because createAdapter passes it to the
        // adapter.
        presenter2 = createPresenter();
        presenter2.setRecyclerView(recyclerView);
        // Creates the adapter with null data and loadFromDB false, so no empty view appears yet.
        setFeeds(null, false);
        observeData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onActivityCreated ran.
        if (presenter2 != null) {
            presenter2.release();
        }
        adapter = null;
        // The observer holds this view's refresh layout, so the next view gets a new one.
        feedObserver = null;
    }

    /**
     * Adds the feed divider decoration; subclasses can override this to change or drop it.
     */
    protected void runVisibleCallbacks() {
        DividerItemDecoration itemDecoration = new CXDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.feeds_list_item_divider));
        recyclerView.addItemDecoration(itemDecoration);
    }

    protected void observeFeeds(ResourceViewModel<ListData<AFeed>> viewModelWrapper) {
        viewModelWrapper.getLiveData().observe(this, getObserver());
    }

    /**
     * Created lazily and shared, so observeFeeds and observeFeedsList attach the same observer.
     * refreshLayout is read at creation time, and onDestroyView drops the observer with its view.
     */
    protected ResponseObserver<ListData<AFeed>> getObserver() {
        if (feedObserver == null) {
            feedObserver = new ListLoadObserver<>(refreshLayout, this);
        }
        return feedObserver;
    }

    /**
     * By default observes group action state with GroupInfoCallback; subclasses may override this
     * to observe other data.
     */
    protected void observeData() {
        GroupActionViewModel viewModel = getViewModel(GroupActionViewModel.class);
        viewModel.fetchState().getLiveData().observe(this, new GroupInfoCallback(this));
    }

    protected void loadMore() {
        // default do nothing
    }

    protected abstract void loadData();

    protected CXBaseQuickAdapter<AFeed, CXBaseViewHolder> createAdapter(List<AFeed> feeds,
                                                                        FeedViewController controller) {
        return new FeedListAdapter(R.layout.feeds_list_item, feeds, controller);
    }

    protected void observeFeedsList(ResourceViewModel<ListData<AFeed>> viewModelWrapper) {
        viewModelWrapper.getLiveData().observe(this, getObserver());
    }

    protected FeedViewController createPresenter() {
        return new FeedViewController(this,
                new FavorPrecisProvider(),
                new CommentPrecisProvider());
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_with_refresh_recycler_view;
    }

    /**
     * Passes the list with loadFromDB true, so this path drives the first-load and empty-view
     * checks in setFeeds.
     */
    @Override
    public void onData(ListData<AFeed> data) {
        setFeeds(data.getListOrEmpty(), true);
    }

    /**
     * No extra handling of the raw resource here; list content is applied in onData.
     */
    @Override
    public void onResponse(Resource<ListData<AFeed>> resource) {

    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View parent = super.inflateContent(inflater, group, savedInstanceState);
        // refreshLayout is the recycler's own swipe layout, which getObserver later hands to
        // ListLoadObserver.
        refreshLayout = recyclerView.getSwipeRefreshLayout();
        return parent;
    }

    /**
     * Refresh only scrolls to the top; reloading happens in onRefresh through loadData.
     */
    @Override
    public void refresh() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onRefresh(LoadMoreRefreshLayout layout) {
        loadData();
    }

    @Override
    public void onLoadMore(LoadMoreRefreshLayout layout) {
        loadMore();
    }

    /**
     * When the first onData brings an empty list, firstLoad is set to false and the method returns
     * without the empty view; a later empty onData shows it. Calls with loadFromDB false only
     * update the adapter.
     */
    protected void setFeeds(List<AFeed> feeds, boolean loadFromDB) {
        if (adapter == null) {
            adapter = createAdapter(feeds, presenter2);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(feeds);
        }

        if (loadFromDB && firstLoad) {
            firstLoad = false;
            return;
        }

        if (loadFromDB && (feeds == null || feeds.isEmpty())) {
            recyclerView.showEmptyView();
        }
    }

    /**
     * Hands the binding of each row to the controller it was built with.
     */
    class FeedListAdapter extends CXBaseQuickAdapter<AFeed, CXBaseViewHolder> {

        private FeedViewController presenter;

        FeedListAdapter(int layoutResId, List<AFeed> data, FeedViewController controller) {
            super(layoutResId, data);
            this.presenter = controller;
        }

        @Override
        protected void convert(CXBaseViewHolder helper, AFeed item) {
            presenter.bindData(item, helper);
        }
    }
}
