/*
 * Marks a single feed message as deleted on the server through updateMessage and returns whether
 * that succeeded as a Boolean.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class FeedMarkTask extends ResourceViewModel<Boolean> {
    final String feedId;
    final FeedRepository repository;

    FeedMarkTask(FeedRepository feedRepository, String str) {
        this.repository = feedRepository;
        this.feedId = str;
    }

    @Override
    protected io.reactivex.Observable<Boolean> createRemoteObservable() {
        // Only the feed id and an is-deleted value of "1" are set. The response then passes the
        // top-level and check consumers, FeedSaveWithEntity, then SuccessMapper.
        Notice notice = new Notice();
        notice.setMsgUuid(this.feedId);
        notice.setIsDeleted("1");
        // The OwnerInfo is created when this observable is built, not when the response arrives,
        // and FeedSaveWithEntity receives the response only after both response consumers have
        // seen it.
        return ApiClient.messageApi().updateMessage(notice).subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).doOnNext(new ResponseCheckConsumer()).doOnNext(this.repository.new FeedSaveWithEntity(this.repository.createOwnerInfo())).map(new SuccessMapper());
    }
}
