/*
 * Supplies PagedListViewModel's ReplaceKeysConsumer with the feed ids pulled from an
 * ApiResponse<MessageResponse> by collectFeedIds. It mirrors FeedStatusBatchIdsLoader, which
 * extends AppendKeysConsumer.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.entity.MessageResponse;

import java.util.ArrayList;

class FeedStatusIdsLoader extends PagedListViewModel<AFeed, MessageListQuery>.ReplaceKeysConsumer<ApiResponse<MessageResponse>> {
    final FeedRepository.FeedRemoteListData owner;

    FeedStatusIdsLoader(FeedRepository.FeedRemoteListData owner) {
        // ReplaceKeysConsumer is an inner class, so the enclosing FeedRemoteListData must be named
        // to construct it.
        owner.super();
        this.owner = owner;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<MessageResponse> response) {
        return owner.repository.collectFeedIds(response);
    }
}
