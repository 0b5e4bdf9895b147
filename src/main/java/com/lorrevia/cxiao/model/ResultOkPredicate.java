/*
 * Reduces a delete response to a Boolean. It is true only when the response and its body exist and
 * getIsDelete() equals "1"; a null response, a null body or any other value gives false.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.DeleteFlag;

class ResultOkPredicate implements io.reactivex.functions.Function<ApiResponse<DeleteFlag>, Boolean> {
    final StatusUpdateLoader owner;

    ResultOkPredicate(StatusUpdateLoader owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(ApiResponse<DeleteFlag> response) throws Exception {
        return response != null && response.getBody() != null
                && "1".equals(response.getBody().getIsDelete());
    }
}
