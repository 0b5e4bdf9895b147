/*
 * Holds one auto-refreshing paged feed list, created on the first openFeedStream call and reused
 * afterwards. Opening reloads it with the query and pushing requests the next page. Pushing before
 * any open throws IllegalStateException.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.entity.MessageListQuery;

public class FeedStreamViewModel extends BaseViewModel {
    private FeedRepository.FeedRemoteListData feedStream;

    public ResourceViewModel<ListData<AFeed>> openFeedStream(MessageListQuery query) {
        if (feedStream == null) {
            feedStream = ServiceLocator.feedRepository().newFeedListData();
            // Auto refresh is enabled once, at creation and before attaching; later opens do not
            // set it again.
            feedStream.setAutoRefresh(true);
            feedStream.attach(this);
        }
        feedStream.reload(query);
        return feedStream;
    }

    public ResourceViewModel<ListData<AFeed>> pushFeedStream(MessageListQuery query) {
        if (feedStream == null) {
            throw new IllegalStateException();
        }
        feedStream.loadNextPage(query);
        return feedStream;
    }

}
