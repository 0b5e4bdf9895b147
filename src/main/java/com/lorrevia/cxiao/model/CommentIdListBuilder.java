/*
 * Connects the comment list's paging to its repository: when a comment page arrives, the keys to
 * append are the comment ids that collectCommentIds pulls from the ApiResponse.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageTimestamp;
import com.lorrevia.cxiao.model.entity.Notice;

import java.util.ArrayList;

class CommentIdListBuilder extends PagedListViewModel<AComment, MessageTimestamp>.AppendKeysConsumer<ApiResponse<Notice>> {

    final FeedRepository.FeedCommentListData owner;

    CommentIdListBuilder(FeedRepository.FeedCommentListData owner) {
        // AppendKeysConsumer is an inner class of PagedListViewModel, so its constructor needs the
        // enclosing list instance, supplied with this qualified super call.
        owner.super();
        this.owner = owner;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<Notice> aFeedResponseApiResponse) {
        return owner.repository.collectCommentIds(aFeedResponseApiResponse);
    }
}
