/*
 * Supplies the keys for a paged feed list's ReplaceKeysConsumer by pulling message uuids out of an
 * AppraiseDetail response, through the FeedListLoader's own owner.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AppraiseDetail;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;

import java.util.ArrayList;

class KeyCollector extends PagedListViewModel<AFeed, MessageUserRequest>.ReplaceKeysConsumer<ApiResponse<AppraiseDetail>> {

    final FeedModel.FeedListLoader owner;
    KeyCollector(FeedModel.FeedListLoader owner) {
        // ReplaceKeysConsumer is an inner class, so owner.super() binds this instance to the given
        // FeedListLoader as its enclosing PagedListViewModel.
        owner.super();
        this.owner = owner;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<AppraiseDetail> input) {
        return owner.owner.collectMsgUuids(input);
    }
}
