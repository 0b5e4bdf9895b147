/*
 * Loads a feed through FeedReplyViewModel using the base class feedModel. A refresh opens the main
 * stream and a load-more pushes onto it, and both first reset the pagination time to null.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.ui.viewmodel.FeedReplyViewModel;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "sfsf")
public class TimeRangeFragment extends QueryFragment {
    @Override
    protected void loadData() {
        FeedReplyViewModel viewModel = getViewModel(FeedReplyViewModel.class);
        feedModel.setPaginationTime((Long) null);
        bindRefresh(viewModel.openMainStream(feedModel));
    }

    @Override
    protected void loadMore() {
        FeedReplyViewModel viewModel = getViewModel(FeedReplyViewModel.class);
        feedModel.setPaginationTime((Long) null);
        bindLoadMore(viewModel.pushMainStream(feedModel));
    }
}
