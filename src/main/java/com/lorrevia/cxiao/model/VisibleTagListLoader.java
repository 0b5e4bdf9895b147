package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.api.bean.VisibleTag;
import com.lorrevia.cxiao.model.api.bean.VisibleTagPage;

import java.util.ArrayList;

/**
 * Consumer of the tag list model whose returned ids replace the list's keys.
 */
class VisibleTagListLoader extends PagedListViewModel<ARange, VisibleTag>.ReplaceKeysConsumer<ApiResponse<VisibleTagPage>> {
    final VisibleRangeRepository.VisibleTagListModelData tagListData;

    VisibleTagListLoader(VisibleRangeRepository.VisibleTagListModelData _tagListData) {
        // The qualified super call makes the given model data the outer instance of this inner
        // consumer.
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
    protected ArrayList<String> extractTagIds(ApiResponse<VisibleTagPage> response) {
        // Collecting the ids is left to the repository's collectUniqueIds.
        return tagListData.repository.collectUniqueIds(response);
    }
}
