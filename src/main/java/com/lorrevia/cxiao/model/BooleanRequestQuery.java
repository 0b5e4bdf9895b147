/*
 * Sends one SchoolSettingRequest through homeworkApi().saveWorkEvaluate and reports the outcome as
 * a Boolean. Only a remote observable is defined, and the request is fixed at construction, so
 * each instance posts the same body every time.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.SchoolSettingRequest;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class BooleanRequestQuery extends ResourceViewModel<Boolean> {
    final FeedModel owner;
    final SchoolSettingRequest request;
    /**
     * owner is kept so the chain can build FeedModel's inner SingleFeedSaveConsumer on it.
     */
    BooleanRequestQuery(FeedModel owner, SchoolSettingRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    protected Observable<Boolean> createRemoteObservable() {
        // SingleFeedSaveConsumer is an inner class of FeedModel. It and both consumers see the response
        // before SuccessMapper turns it into a Boolean.
        return dataSource.homeworkApi().saveWorkEvaluate(request)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(owner.new SingleFeedSaveConsumer())
                .map(new SuccessMapper());
    }
}
