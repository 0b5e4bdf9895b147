/*
 * Reduces an open-status response to a Boolean. It gives false when the response, its body or its
 * isOpen part is null; otherwise it gives true only when getIsDeleted() equals the string "0".
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolOpenStatus;

import io.reactivex.functions.Function;

class ResultCodeChecker implements Function<ApiResponse<SchoolOpenStatus>, Boolean> {

    final BooleanStringQuery owner;
    ResultCodeChecker(BooleanStringQuery owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(ApiResponse<SchoolOpenStatus> response) throws Exception {
        // The checks short-circuit in order, so getBody() is never called on a null response and
        // getIsOpen() is never called on a null body.
        if (response == null
                || response.getBody() == null
                || response.getBody().getIsOpen() == null) {
            return false;
        }

        return com.lorrevia.cxiao.util.StringUtils.equalsNullSafe(response.getBody().getIsOpen().getIsDeleted(),
                "0");
    }
}
