/*
 * Retrofit endpoint that posts the sender details as the body and yields the server-issued
 * RongCloud token, wrapped in ApiResponse, through an RxJava Observable.
 */
package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.RongCloudTokenResponse;
import com.lorrevia.cxiao.model.entity.SenderInfoRequest;

public interface PushApi {

    @retrofit2.http.POST("/push/rongCloudToken/create")
    io.reactivex.Observable<ApiResponse<RongCloudTokenResponse>>
    createRongCloudToken(@retrofit2.http.Body SenderInfoRequest stamp);

}
