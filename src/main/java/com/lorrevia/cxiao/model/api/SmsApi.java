/*
 * Requests an SMS verification code with a GET that carries the mobile number in the query and
 * sends the no_token header; the reply is read as VerificationResponse.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VerificationResponse;

import io.reactivex.Observable;

public interface SmsApi {
    @Headers("no_token:no_token")
    @GET("/verification/sms")
    Observable<ApiResponse<VerificationResponse>> sendVerificationCode(@Query("mobile") String mobile);
}
