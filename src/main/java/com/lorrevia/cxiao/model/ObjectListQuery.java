/*
 * Queries homework details for one message uuid through homeworkApi().queryWorkInfo. The checked
 * response is mapped into List<Object> by FeedModel's AttendanceListMapper. Only a remote
 * observable is defined.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import java.util.List;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class ObjectListQuery extends ResourceViewModel<List<Object>> {

    final FeedModel owner;
    final String query;

    ObjectListQuery(FeedModel owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    protected Observable<List<Object>> createRemoteObservable() {
        // A fresh MessageListQuery is built on each call, with only the msg uuid set from query,
        // so subscriptions share no request object.
        MessageListQuery request = new MessageListQuery();
        request.setMsgUuid(query);

        // AttendanceListMapper is an inner class of FeedModel, so it is built on owner. It runs after
        // both response consumers.
        return dataSource.homeworkApi().queryWorkInfo(request)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .map(owner.new AttendanceListMapper());
    }
}
