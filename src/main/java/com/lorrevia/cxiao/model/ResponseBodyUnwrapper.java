/*
 * Maps an ApiResponse<UserTypeMap> to its body, returning getBody() as is, null included.
 * ColumnDetailQuery uses it as the last step of its remote chain.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.UserTypeMap;

import io.reactivex.functions.Function;

class ResponseBodyUnwrapper implements Function<ApiResponse<UserTypeMap>, UserTypeMap> {

    final ColumnDetailQuery source;
    ResponseBodyUnwrapper(ColumnDetailQuery source) {
        this.source = source;
    }

    @Override
    public UserTypeMap apply(ApiResponse<UserTypeMap> response) throws Exception {
        return response.getBody();
    }
}
