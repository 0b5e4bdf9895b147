/*
 * Loads the vote item list for one message and maps it to a FeedAudience. Each
 * createRemoteObservable call builds a fresh MessageReadRequest from the message id stored at
 * construction and runs two response consumers before the mapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.MessageReadRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.TopicDetailMapper;
import com.lorrevia.cxiao.feed.FeedAudience;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class DetailFetchTask extends ResourceViewModel<FeedAudience> {

    DetailFetchTask(PostModel model, String messageId) {
        this.postModel = model;
        this.feedId = messageId;
    }

    @Override
    protected Observable<FeedAudience> createRemoteObservable() {
        MessageReadRequest request = new MessageReadRequest();
        request.setMsgUuid(feedId);
        // Each doOnNext runs in order on every response. If either one throws, RxJava skips
        // TopicDetailMapper and sends the error to the subscriber.
        return dataSource.voteApi().getVoteItemList(request)
                .subscribeOn(RxSchedulers.background())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .map(new TopicDetailMapper());
    }

    final PostModel postModel;
    final String feedId;
}
