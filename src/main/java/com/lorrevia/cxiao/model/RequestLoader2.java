/*
 * Builds a ResourceViewModel that sends the stored LoginRequest to the password API's
 * forgot-password call, subscribed on the background scheduler. Each response passes through
 * TopRespConsumer and is emitted unchanged as the ApiResponse.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.LoginRequest;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class RequestLoader2 extends ResourceViewModel<ApiResponse> {

    final UserRepository owner;
    final LoginRequest request;

    RequestLoader2(UserRepository owner, LoginRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    protected io.reactivex.Observable<ApiResponse> createRemoteObservable() {
        return ApiClient.passwordApi().forgotPassword(request)
                .subscribeOn(RxSchedulers.background())
                .doOnNext(new TopRespConsumer());
    }
}
