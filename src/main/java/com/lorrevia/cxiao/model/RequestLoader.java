package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.PasswordChangeRequest;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import g.b.k_2;

class RequestLoader extends ResourceViewModel<ApiResponse> {
    final UserRepository repository;
    final PasswordChangeRequest request;

    RequestLoader(UserRepository repository, PasswordChangeRequest request) {
        this.repository = repository;
        this.request = request;
    }

    /**
     * Only TopRespConsumer is applied, with no ResponseCheckConsumer or mapper, so the result is
     * the ApiResponse itself.
     */
    @Override
    protected k_2<ApiResponse> createRemoteObservable() {
        return ApiClient.getPasswordApi().changePassword(request)
                .b(Schedulers.io())
                .a(new TopRespConsumer());
    }
}
