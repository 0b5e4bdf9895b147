/*
 * Replaces a FeedRepository3 list model's keys with the ids from a first remark page, read through
 * collectIds.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDateRequest;
import com.lorrevia.cxiao.model.entity.RemarkList;

import java.util.ArrayList;

class StringListExtractor extends PagedListViewModel<AFeed, GroupDateRequest>.ReplaceKeysConsumer<ApiResponse<RemarkList>> {

    StringListExtractor(FeedRepository3.FeedListModelData listModel) {
        // The qualified super call binds the inner ReplaceKeysConsumer to this listModel, so its
        // keys are the ones replaced.
        listModel.super();
        this.owner = listModel;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<RemarkList> response) {
        // collectIds returns null when the page has no usable ids.
        return FeedRepository3.collectIds(owner.outer, response);
    }

    final FeedRepository3.FeedListModelData owner;
}
