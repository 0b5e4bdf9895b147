/*
 * Appends the ids from a later remark page to a FeedRepository3 list model's keys, reading them
 * through collectIds on that model's enclosing repository.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDateRequest;
import com.lorrevia.cxiao.model.entity.RemarkList;

import java.util.ArrayList;

class SecondaryStringListExtractor extends PagedListViewModel<AFeed, GroupDateRequest>.AppendKeysConsumer<ApiResponse<RemarkList>> {

    SecondaryStringListExtractor(FeedRepository3.FeedListModelData listModel) {
        // The qualified super call makes listModel the enclosing instance of the inner consumer,
        // so the keys go to that model.
        listModel.super();
        this.owner = listModel;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<RemarkList> response) {
        return FeedRepository3.collectIds(owner.outer, response);
    }

    final FeedRepository3.FeedListModelData owner;
}
