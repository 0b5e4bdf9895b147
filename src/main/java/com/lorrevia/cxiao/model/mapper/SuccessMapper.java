/*
 * Reduces a response to its ok flag; a null response throws rather than mapping to false.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.model.entity.ApiResponse;

import io.reactivex.functions.Function;

public class SuccessMapper implements Function<ApiResponse, Boolean> {
    @Override
    public Boolean apply(ApiResponse apiResponse) throws Exception {
        return apiResponse.isOk();
    }
}
