/*
 * Lists metadata categories for a school and app, posting a SchoolAppRequest and reading the reply
 * as SchoolCategoryList.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.Body;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolAppRequest;
import com.lorrevia.cxiao.model.entity.SchoolCategoryList;

import io.reactivex.Observable;

public interface MetaApi {
    @POST("/meta/listMetaDatas")
    Observable<ApiResponse<SchoolCategoryList>> listMetaDatas(@Body SchoolAppRequest request);
}
