package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AppraiseDetail;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;

import java.util.ArrayList;

/**
 * Appends the message ids of a later page to the keys of FeedModel's feed list loader.
 */
class FeedIdsLoader extends PagedListViewModel<AFeed, MessageUserRequest>.AppendKeysConsumer<ApiResponse<AppraiseDetail>> {

    final FeedModel.FeedListLoader owner;

    /**
     * The qualified super call binds this inner AppendKeysConsumer to the given loader.
     */
    FeedIdsLoader(FeedModel.FeedListLoader vmData2) {
        vmData2.super();
        owner = vmData2;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<AppraiseDetail> aResp) {
        return owner.owner.collectMsgUuids(aResp);
    }

}
