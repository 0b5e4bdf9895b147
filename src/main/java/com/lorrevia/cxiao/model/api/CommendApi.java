/*
 * Client for commendation settings: both calls POST a GroupFilter and read back the same
 * CommendConfig type, one from the level endpoint and one from the template endpoint.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.Body;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.CommendConfig;
import com.lorrevia.cxiao.model.entity.GroupFilter;

import io.reactivex.Observable;

public interface CommendApi {
    @POST("/commend/commend/level")
    Observable<ApiResponse<CommendConfig>> listCommendLevels(@Body GroupFilter request);

    @POST("/commend/commend/template")
    Observable<ApiResponse<CommendConfig>> listCommendTemplates(@Body GroupFilter request);
}
