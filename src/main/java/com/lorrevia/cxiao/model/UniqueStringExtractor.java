/*
 * Appends the message ids from a PatrolItemRemarks page to a FeedPublishRepository list model's
 * keys, using extractIds on that model's enclosing repository.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.PatrolItemRemarks;
import com.lorrevia.cxiao.model.entity.MessageStamp;

import java.util.ArrayList;

class UniqueStringExtractor extends PagedListViewModel<AFeed, MessageStamp>.AppendKeysConsumer<ApiResponse<PatrolItemRemarks>> {

    UniqueStringExtractor(FeedPublishRepository.FeedListModelData listModel) {
        // The qualified super call ties this consumer to listModel, and that model's keys receive
        // the ids.
        listModel.super();
        this.owner = listModel;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<PatrolItemRemarks> response) {
        return owner.outer.extractIds(response);
    }

    final FeedPublishRepository.FeedListModelData owner;
}
