/*
 * Calls the WeChat unbind endpoint and, after both response checks, maps the response to a Boolean
 * with SuccessMapper. It needs nothing but the repository.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class SwitchStateLoader extends ResourceViewModel<Boolean> {
    final UserRepository repository;

    SwitchStateLoader(UserRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<Boolean> createRemoteObservable() {
        return ApiClient.wechatApi().unbindWechat()
                .subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).doOnNext(new ResponseCheckConsumer())
                .map(new SuccessMapper());
    }
}
