/*
 * Gives callers a new StatusLoader on every call, typed as the generic ResourceViewModel, with
 * this model as its owner.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;

/**
 * 创建{@link StatusLoader}
 */
public class StatusLoaderProvider extends BaseModel {

    public ResourceViewModel<ApiResponse> createLoader() {
        return new StatusLoader(this);
    }

}
