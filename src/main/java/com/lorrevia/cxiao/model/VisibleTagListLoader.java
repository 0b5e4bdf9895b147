/*
 * Supplies the key extraction step of a ReplaceKeysConsumer for the visible tag list. The unique
 * ids come from the tags response through VisibleRangeRepository.collectUniqueIds.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VisibleTagChange;
import com.lorrevia.cxiao.model.entity.VisibleTagsResult;

import java.util.ArrayList;

class VisibleTagListLoader extends PagedListViewModel<ARange, VisibleTagChange>.ReplaceKeysConsumer<ApiResponse<VisibleTagsResult>> {
    final VisibleRangeRepository.VisibleTagListModelData tagListData;

    VisibleTagListLoader(VisibleRangeRepository.VisibleTagListModelData _tagListData) {
        // ReplaceKeysConsumer is an inner class of PagedListViewModel, so its outer instance has
        // to be given through _tagListData.super(), and Java requires that to be the first
        // statement.
        _tagListData.super();
        tagListData = _tagListData;
    }

    /**
     * override to extract keys.
     *
     * @param response web api key entities.
     * @return key objects.
     */
    @Override
    protected ArrayList<String> extractKeys(ApiResponse<VisibleTagsResult> response) {
        return tagListData.repository.collectUniqueIds(response);
    }
}
