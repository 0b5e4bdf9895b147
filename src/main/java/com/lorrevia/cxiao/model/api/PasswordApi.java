/*
 * Client for password recovery and login; the recovery call returns a raw ApiResponse.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.LoginRequest;
import com.lorrevia.cxiao.model.entity.LoginRequest2;
import com.lorrevia.cxiao.model.entity.LoginResult;

import io.reactivex.Observable;

public interface PasswordApi {
    @POST("/user/forgot/password")
    Observable<ApiResponse> forgotPassword(@Body LoginRequest request);

    @Headers("no_token:no_token")
    @POST
    Observable<ApiResponse<LoginResult>> login(@Url String loginUrl, @Body LoginRequest2 request);
}
