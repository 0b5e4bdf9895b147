/*
 * Keeps one feed-list loader per view model, created lazily on first use and attached once.
 * fetchFeeds reloads it with the request and fetchMoreFeeds asks it for the next page; both return
 * the same loader, so observers set up on the first result keep receiving later pages.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.FeedListRepository;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;

public class FeedViewModel2 extends BaseViewModel {
    private FeedListRepository.FeedListData feedRepository;

    public ResourceViewModel<ListData<AFeed>> fetchFeeds(MessageUserRequest request) {
        if (feedRepository == null) {
            feedRepository = ServiceLocator.feedListRepository().createFeedListData();
            feedRepository.attach(this);
        }
        feedRepository.reload(request);
        return feedRepository;
    }

    public ResourceViewModel<ListData<AFeed>> fetchMoreFeeds(MessageUserRequest request) {
        if (feedRepository == null) {
            feedRepository = ServiceLocator.feedListRepository().createFeedListData();
            feedRepository.attach(this);
        }
        feedRepository.loadNextPage(request);
        return feedRepository;
    }
}
