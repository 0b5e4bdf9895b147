/*
 * Checks for an app version with an unauthenticated GET marked by the no_token header, and reads
 * the reply as VersionResponse.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VersionResponse;

import io.reactivex.Observable;

public interface VersionApi {
    @Headers("no_token:no_token")
    @GET("/version/check")
    Observable<ApiResponse<VersionResponse>> checkVersion();
}
