/*
 * Lazily builds one comment-list resource and keeps it in a field shared by both methods.
 * loadComments creates and attaches it on first use, then reloads it with the given time.
 * addComment asks that same object for the next page. Callers must run loadComments before
 * addComment.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.entity.MessageTimestamp;

public class CommentViewModel2 extends BaseViewModel {

    /**
     * Null until the first loadComments call; both methods return this same instance afterwards.
     */
    private FeedRepository.FeedCommentListData comment;

    public ResourceViewModel<ListData<AComment>> loadComments(MessageTimestamp time) {

        // Created once from the first time's msgUuid. Later calls reuse it and only pass time to
        // reload.
        if (comment == null) {
            FeedRepository.FeedCommentListData h = ServiceLocator.getFeedRepository().newCommentListData(time.getMsgUuid());
            h.attach(this);
            comment = h;
        }
        comment.reload(time);
        return comment;
    }

    public ResourceViewModel<ListData<AComment>> addComment(MessageTimestamp value) {
        // Paging needs an existing list, so a call before loadComments has nothing to page and
        // throws.
        if (comment == null) throw new IllegalStateException();

        comment.loadNextPage(value);
        return comment;
    }
}
