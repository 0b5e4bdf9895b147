package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.api.bean.PublishList;
import com.lorrevia.cxiao.model.api.bean.PublishListRequest;

import java.util.ArrayList;

/**
 * Appends the ids of a later publish-list page to the existing keys. The ids come from the list
 * model's enclosing repository.
 */
class UniqueStringExtractor extends PagedListViewModel<AFeed, PublishListRequest>.AppendKeysConsumer<ApiResponse<PublishList>> {

    UniqueStringExtractor(FeedPublishRepository.FeedListModelData listModel) {
        // The inner-class base is bound to this list model instance.
        listModel.super();
        this.owner = listModel;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<PublishList> response) {
        return FeedPublishRepository.collectIds(owner.outer, response);
    }

    final FeedPublishRepository.FeedListModelData owner;
}
