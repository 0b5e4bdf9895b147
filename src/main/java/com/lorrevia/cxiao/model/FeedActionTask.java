/*
 * Calls the message API's setTop with a MessageListQuery and reports success as a Boolean. Each
 * response passes TopRespConsumer, then FeedSaveHandler with an OwnerInfo and the same query, then
 * PublishNotifier, and is finally mapped by SuccessMapper. Because of that order, the save step
 * runs before the notification.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class FeedActionTask extends ResourceViewModel<Boolean> {
    final FeedRepository repository;
    final MessageListQuery request;

    FeedActionTask(FeedRepository feedRepository, MessageListQuery messageListQuery) {
        this.repository = feedRepository;
        this.request = messageListQuery;
    }

    @Override
    protected io.reactivex.Observable<Boolean> createRemoteObservable() {
        return ApiClient.messageApi().setTop(this.request).subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).doOnNext(this.repository.new FeedSaveHandler(this.repository.createOwnerInfo(), this.request)).doOnNext(this.repository.new PublishNotifier()).map(new SuccessMapper());
    }
}
