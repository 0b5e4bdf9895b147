/*
 * Wraps one call to the SMS API's sendVerificationCode with the given key as a view model
 * resource, running it on the background scheduler and passing each response through
 * TopRespConsumer.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VerificationResponse;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class StringQueryData extends ResourceViewModel<ApiResponse<VerificationResponse>> {

    final EvaluationRepository owner;
    final String key;

    StringQueryData(EvaluationRepository owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    protected Observable<ApiResponse<VerificationResponse>> createRemoteObservable() {
        // Returns the raw ApiResponse; reducing it to a string is left to mappers such as
        // ResponseStringMapper.
        return ApiClient.smsApi().sendVerificationCode(key).subscribeOn(RxSchedulers.background())
                .doOnNext(new TopRespConsumer());
    }
}
