/*
 * Asks homeworkApi().queryEvaluateIsOpen about one string value and reduces the response to a
 * Boolean through ResultCodeChecker. No local observable is overridden here.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class BooleanStringQuery extends ResourceViewModel<Boolean> {

    final FeedModel owner;
    final String value;
    BooleanStringQuery(FeedModel owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    protected Observable<Boolean> createRemoteObservable() {
        // Both consumers see each response before ResultCodeChecker reduces it.
        return dataSource.homeworkApi().queryEvaluateIsOpen(value)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .map(new ResultCodeChecker(this));
    }
}
