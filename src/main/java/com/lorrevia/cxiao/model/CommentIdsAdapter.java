/*
 * Supplies the key-extraction step for a paged comment list: given a notice response, it returns
 * the comment ids that FeedRepository.collectCommentIds gathers from it.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageTimestamp;
import com.lorrevia.cxiao.model.entity.Notice;

import java.util.ArrayList;

class CommentIdsAdapter extends PagedListViewModel<AComment, MessageTimestamp>.ReplaceKeysConsumer<ApiResponse<Notice>> {
    final FeedRepository.FeedCommentListData outer;

    CommentIdsAdapter(FeedRepository.FeedCommentListData feedCommentListData) {
        // The superclass is an inner class of PagedListViewModel, so it must be bound to the
        // enclosing list instance with a qualified super call.
        feedCommentListData.super();
        this.outer = feedCommentListData;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<Notice> apiResponse) {
        return this.outer.repository.collectCommentIds(apiResponse);
    }
}
