/*
 * Sends a password change request and emits the raw ApiResponse after TopRespConsumer. No
 * ResponseCheckConsumer or mapping step follows, so the subscriber inspects the result itself.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.PasswordChangeRequest;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class RequestLoader extends ResourceViewModel<ApiResponse> {
    final UserRepository repository;
    final PasswordChangeRequest request;

    RequestLoader(UserRepository repository, PasswordChangeRequest request) {
        this.repository = repository;
        this.request = request;
    }

    @Override
    protected Observable<ApiResponse> createRemoteObservable() {
        return ApiClient.userApi().modifyPassword(request)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer());
    }
}
