/*
 * Supplies the keys for a paged feed list: it takes a patrol item remarks response and asks the
 * enclosing publish repository to extract the ids.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageStamp;
import com.lorrevia.cxiao.model.entity.PatrolItemRemarks;

import java.util.ArrayList;

class FeedIdsAdapter2 extends PagedListViewModel<AFeed, MessageStamp>.ReplaceKeysConsumer<ApiResponse<PatrolItemRemarks>> {
        final FeedPublishRepository.FeedListModelData feedData;

        FeedIdsAdapter2(FeedPublishRepository.FeedListModelData feedData) {
            // ReplaceKeysConsumer is an inner class, so its constructor needs an enclosing
            // instance, and feedData.super() supplies it.
            feedData.super();
            this.feedData = feedData;
        }

        @Override
        protected ArrayList<String> extractKeys(ApiResponse<PatrolItemRemarks> response) {
            return feedData.outer.extractIds(response);
        }
    }
