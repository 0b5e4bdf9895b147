package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;

import g.b.k_2;

class SwitchStateLoader extends ResourceViewModel<Boolean> {
    final UserRepository repository;

    SwitchStateLoader(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * The request takes no arguments. After both consumers run, SuccessMapper turns the response
     * into the Boolean result.
     */
    @Override
    protected k_2<Boolean> createRemoteObservable() {
        return ApiClient.getAccountApi().getSwitchState()
                .b(Schedulers.io()).a(new TopRespConsumer()).a(new ResponseCheckConsumer())
                .b(new SuccessMapper());
    }
}
