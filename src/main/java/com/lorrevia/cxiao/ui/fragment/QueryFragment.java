package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.ui.viewmodel.FeedReplyViewModel;

/**
 * Feed list of the main stream filtered by feedModel, e.g. the feeds of one app type or of one
 * student. Load more continues after the last feed shown.
 */
@lib.router.annotation.route.FragmentRoute(name = "qryf")
public class QueryFragment extends FeedFragment {

    @Override
    protected void loadData() {
        FeedReplyViewModel viewModel = getViewModel(FeedReplyViewModel.class);
        feedModel.setPaginationTime((Long) null);
        bindRefresh(viewModel.openMainStream(feedModel));
    }

    @Override
    protected void loadMore() {
        FeedReplyViewModel viewModel = getViewModel(FeedReplyViewModel.class);
        bindLoadMore(viewModel.pushMainStream(feedModel));
    }

    /** Replaces the list with the first page. */
    protected final void bindRefresh(ResourceViewModel<ListData<AFeed>> page) {
        observeFeedsList(page);
    }

    /** Appends the next page. */
    protected final void bindLoadMore(ResourceViewModel<ListData<AFeed>> page) {
        observeFeeds(page);
    }
}
