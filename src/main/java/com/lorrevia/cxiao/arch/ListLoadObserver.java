/*
 * Turns list results into refresh-layout state: each success goes to the callback first, then
 * refresh, load-more end and auto load-more are set from whether the data came from a fetch, its
 * count and its list size. Errors from non-cached sources end a refresh or fail a pending
 * load-more before the callback receives the error resource.
 */
package com.lorrevia.cxiao.arch;

import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.ui.view.LoadMoreRefreshLayout;

import java.util.List;

public class ListLoadObserver<T> extends ResponseObserver<ListData<T>> {

    private final DataCallback<T> callback;

    private final LoadMoreRefreshLayout refreshLayout;

    public ListLoadObserver(LoadMoreRefreshLayout refreshLayout, DataCallback<T> callback) {
        this.refreshLayout = refreshLayout;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ListData<T> listData) {
        if (listData == null) {
            return;
        }

        // Auto load-more starts out as the layout allows it and is cancelled by any branch below
        // that ends paging.
        boolean refreshCompleted = refreshLayout != null && refreshLayout.shouldAutoLoadMore();
        boolean dataLoadWindowReached = false;

        callback.onData(listData);

        // Example: refreshing layout and a fetch with 25 items gives finishRefresh, preload set to
        // 1, then loadMore if canLoadMore allows it.
        if (refreshLayout != null && listData.isCausedByFetch()) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();

                dataLoadWindowReached = true;
            } else {
                // Tests getCount(), not the list size; count defaults to 0 in ListData, so a fetch
                // without setCount ends load-more here.
                if (listData.getCount() < 10) {
                    refreshLayout.loadMoreEnd();
                    refreshCompleted = false;
                } else {
                    if (refreshLayout.isLoadMoreEnabled() && refreshLayout.isLoadingMore()) {
                        refreshLayout.loadMoreComplete();
                    }
                }
            }
        }

        if (refreshLayout != null) {
            List<T> list = listData.getList();
            // An empty or null list turns load-more off, leaves refresh enabled and cancels auto
            // load-more.
            if (list == null || list.isEmpty()) {
                refreshLayout.setLoadMoreEnabled(false);
                refreshLayout.setRefreshEnabled(true);
                refreshCompleted = false;
            } else {
                if (!refreshLayout.isLoadMoreEnabled()) {
                    refreshLayout.setLoadMoreEnabled(true);
                }

                if (list.size() < 10) {
                    refreshLayout.loadMoreEnd();
                    refreshCompleted = false;
                } else {
                    if (dataLoadWindowReached) {
                        refreshLayout.setPreLoadNumber(1);
                    }
                }
            }
        }

        if (refreshLayout != null && refreshCompleted && refreshLayout.isLoadMoreEnabled()) {
            if (refreshLayout.canLoadMore()) {
                refreshLayout.loadMore();
            }
        }
    }

    @Override
    public void handleError(Resource<ListData<T>> dataResource) {
        super.handleError(dataResource);

        // Only local loads mark results cached, so only non-cached errors touch the refresh and
        // load-more indicators.
        if (refreshLayout != null && !dataResource.isCached()) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else if (refreshLayout.isLoadMoreEnabled()) {
                if (refreshLayout.isLoadingMore()) {
                    refreshLayout.loadMoreFail();
                }
            }
        }

        callback.onResponse(dataResource);
    }

    public interface DataCallback<T> {
        void onData(ListData<T> data);

        void onResponse(Resource<ListData<T>> dataResource);
    }
}
