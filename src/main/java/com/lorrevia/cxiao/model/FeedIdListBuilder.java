/*
 * Supplies the feed list's next-page keys by delegating to FeedListRepository.extractFeedIds on
 * the response of each page.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;

import java.util.ArrayList;

class FeedIdListBuilder extends PagedListViewModel<AFeed, MessageUserRequest>.AppendKeysConsumer<ApiResponse<MessageResponse>> {

    final FeedListRepository.FeedListData owner;

    FeedIdListBuilder(FeedListRepository.FeedListData owner) {
        // The qualified super call binds this consumer to the given FeedListData, which is the
        // PagedListViewModel it appends keys to.
        owner.super();
        this.owner = owner;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<MessageResponse> aFeedResponseApiResponse) {
        return owner.repository.extractFeedIds(aFeedResponseApiResponse);
    }
}
