/*
 * Fetches the user's settings from userApi().getUserSetting and hands back only the response body
 * as a UserTypeMap, through ResponseBodyUnwrapper. There is no local path and no
 * ResponseCheckConsumer step, so the body is passed on as received.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.UserTypeMap;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class ColumnDetailQuery extends ResourceViewModel<UserTypeMap> {

    final UserRepository repository;
    ColumnDetailQuery(UserRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<UserTypeMap> createRemoteObservable() {
        return dataSource.userApi().getUserSetting()
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .map(new ResponseBodyUnwrapper(this));
    }
}
