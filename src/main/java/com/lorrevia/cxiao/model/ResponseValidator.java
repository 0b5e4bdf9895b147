/*
 * doOnNext check used by ActionLoader. A response passes if it reports success or carries code
 * "16". Any other response throws ReturnCodeException wrapping the response, which ends the stream
 * before mapping.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.CategoryDetail;
import com.lorrevia.cxiao.model.error.ReturnCodeException;
import com.lorrevia.cxiao.util.StringUtils;

class ResponseValidator implements io.reactivex.functions.Consumer<ApiResponse<CategoryDetail>> {
    final ActionLoader owner;

    ResponseValidator(ActionLoader owner) {
        this.owner = owner;
    }

    @Override
    public void accept(ApiResponse<CategoryDetail> response) throws Exception {
        // Code "16" is accepted as well as a successful response
        if (!response.isOk()) {
            if (!StringUtils.equalsNullSafe(response.getCode(), "16")) {
                throw new ReturnCodeException(response);
            }
        }
    }
}
