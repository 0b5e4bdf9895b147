/*
 * Supplies the key-extraction step for a paged feed list: from a message response it returns the
 * feed ids that FeedListRepository.extractFeedIds pulls out.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;

import java.util.ArrayList;

class FeedIdsAdapter extends PagedListViewModel<AFeed, MessageUserRequest>.ReplaceKeysConsumer<ApiResponse<MessageResponse>> {
    final FeedListRepository.FeedListData outer;

    FeedIdsAdapter(FeedListRepository.FeedListData feedListData) {
        // ReplaceKeysConsumer is an inner class of PagedListViewModel, so the enclosing feed list
        // instance is supplied through feedListData.super().
        feedListData.super();
        this.outer = feedListData;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<MessageResponse> apiResponse) {
        return this.outer.repository.extractFeedIds(apiResponse);
    }
}
