/*
 * Fetches a single feed from the server by its message uuid, runs the two response checks and
 * turns the response into an AFeed with FeedMapper. Only the remote observable is overridden.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.FeedMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class FeedDetailLoader extends ResourceViewModel<AFeed> {
    final FeedModel repository;
    final String feedId;

    FeedDetailLoader(FeedModel repository, String feedId) {
        this.repository = repository;
        this.feedId = feedId;
    }

    @Override
    protected Observable<AFeed> createRemoteObservable() {
        // The message uuid is the only field set on the query.
        MessageListQuery query = new MessageListQuery();
        query.setMsgUuid(feedId);
        return ApiClient.messageApi().querySingleMessage(query)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .map(new FeedMapper());
    }
}
