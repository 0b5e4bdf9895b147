/*
 * Asks the homework API for the work number of one message. After both response checks, the
 * repository's inner FeedTitleMapper turns the response into a String.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class FeedTokenLoader extends ResourceViewModel<String> {
    final FeedModel repository;
    final String feedId;

    FeedTokenLoader(FeedModel repository, String feedId) {
        this.repository = repository;
        this.feedId = feedId;
    }

    @Override
    protected Observable<String> createRemoteObservable() {
        // The query carries only the message uuid. Mapping happens only after both checks, since
        // an exception in either ends the stream.
        MessageListQuery query = new MessageListQuery();
        query.setMsgUuid(feedId);
        return ApiClient.homeworkApi().queryWorkNum(query)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .map(repository.new FeedTitleMapper());
    }
}
