/*
 * Manages two independent paged feed streams: a main one from newFeedPageData and a reply one from
 * newLocalFeedData. Each stream is created and attached lazily on its first open call and reloaded
 * on every open. The matching push call extends it with the next page. Either push method throws
 * IllegalStateException when its stream has not been opened yet.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.entity.MessageListQuery;

public class FeedReplyViewModel extends BaseViewModel {
    private FeedRepository.FeedRemoteListData mainFeedStream;
    /**
     * A separate field, so opening or pushing one stream never touches the other stream's
     * instance.
     */
    private FeedRepository.FeedRemoteListData replyFeedStream;

    public ResourceViewModel<ListData<AFeed>> openMainStream(MessageListQuery query) {
        if (mainFeedStream == null) {
            mainFeedStream = ServiceLocator.feedRepository().newFeedPageData();
            mainFeedStream.attach(this);
        }
        mainFeedStream.reload(query);
        return mainFeedStream;
    }

    public ResourceViewModel<com.lorrevia.cxiao.feed.ListData<AFeed>> pushMainStream(MessageListQuery query) {
        if (mainFeedStream == null) {
            throw new IllegalStateException();
        }
        mainFeedStream.loadNextPage(query);
        return mainFeedStream;
    }

    public ResourceViewModel<ListData<AFeed>> openReplyStream(MessageListQuery query) {
        if (replyFeedStream == null) {
            replyFeedStream = ServiceLocator.feedRepository().newLocalFeedData();
            replyFeedStream.attach(this);
        }
        replyFeedStream.reload(query);
        return replyFeedStream;
    }

    public ResourceViewModel<ListData<AFeed>> pushReplyStream(MessageListQuery query) {
        if (replyFeedStream == null) {
            throw new IllegalStateException();
        }
        replyFeedStream.loadNextPage(query);
        return replyFeedStream;
    }
}
