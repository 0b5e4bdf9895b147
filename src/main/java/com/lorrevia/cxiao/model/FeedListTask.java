/*
 * Fetches feeds for a MessageUserRequest supplied by the caller. createRemoteObservable sends that
 * request to the message API, passes each response through TopRespConsumer and maps it to a List
 * of AFeed with FeedListMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.FeedListMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

class FeedListTask extends ResourceViewModel<List<AFeed>> {

    FeedListTask(DemeanorRepository repository, MessageUserRequest request) {
        this.repository = repository;
        this.request = request;
    }

    @Override
    protected Observable<List<AFeed>> createRemoteObservable() {
        // The constructor stores the caller's request object itself, so every call sends its
        // current field values.
        return dataSource.messageApi().querySpecifyMessages(request)
                .subscribeOn(RxSchedulers.background())
                .doOnNext(new TopRespConsumer())
                .map(new FeedListMapper());
    }

    final DemeanorRepository repository;
    final MessageUserRequest request;
}
