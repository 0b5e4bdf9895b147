/*
 * Sets or clears an agree mark on a feed message through modifyAgree. The response then goes
 * through TopRespConsumer, ResponseCheckConsumer and FeedSaveWithEntity, and is finally mapped to
 * a Boolean.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.MsgQuery;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class FeedSetTask extends ResourceViewModel<Boolean> {
    final String feedId;
    final boolean like;
    final FeedRepository repository;

    FeedSetTask(FeedRepository feedRepository, String str, boolean z) {
        this.repository = feedRepository;
        this.feedId = str;
        this.like = z;
    }

    @Override
    protected io.reactivex.Observable<Boolean> createRemoteObservable() {
        MsgQuery msgQuery = new MsgQuery();
        msgQuery.setMsgUuid(this.feedId);
        msgQuery.setIncludeFold("1");
        // The flag is inverted: like true sends isDeleted "0" and like false sends "1";
        // includeFold is always "1".
        msgQuery.setIsDeleted(this.like ? "0" : "1");
        return ApiClient.messageApi().modifyAgree(msgQuery).subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).doOnNext(new ResponseCheckConsumer()).doOnNext(this.repository.new FeedSaveWithEntity(this.repository.createOwnerInfo())).map(new SuccessMapper());
    }
}
