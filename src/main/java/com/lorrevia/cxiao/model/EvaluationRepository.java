/*
 * Factory for two loaders keyed by a query string. fetchDetail returns a StringQueryData and
 * fetchValue returns an EvaluationTextLoader, and each is given this repository.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VerificationResponse;

public class EvaluationRepository extends BaseModel {
    public ResourceViewModel<ApiResponse<VerificationResponse>> fetchDetail(String query) {
        return new StringQueryData(this, query);
    }

    public ResourceViewModel<String> fetchValue(String query) {
        return new EvaluationTextLoader(this, query);
    }
}
