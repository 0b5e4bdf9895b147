/*
 * Unbinds the user's WeChat account with a bodyless POST whose reply payload is untyped Object.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;

import com.lorrevia.cxiao.model.entity.ApiResponse;

import io.reactivex.Observable;

public interface WechatApi {
    @POST("/wechat/unbindWechat")
    Observable<ApiResponse<Object>> unbindWechat();
}
