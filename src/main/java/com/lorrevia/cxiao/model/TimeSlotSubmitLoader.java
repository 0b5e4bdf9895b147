/*
 * Submits a feed's time slots. Each AMTime becomes a MessageTimeRecord, the records are attached
 * to a notice for that message, and the update is sent, checked, saved for the current owner and
 * mapped to a Boolean.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.model.entity.MessageTimeRecord;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

class TimeSlotSubmitLoader extends ResourceViewModel<Boolean> {
    final FeedRepository repository;
    final String feedId;
    /**
     * A raw list whose elements must all be AMTime. Any other element makes the cast throw
     * ClassCastException while the observable is being built.
     */
    final List times;

    TimeSlotSubmitLoader(FeedRepository repository, String feedId, List times) {
        this.repository = repository;
        this.feedId = feedId;
        this.times = times;
    }

    @Override
    protected Observable<Boolean> createRemoteObservable() {
        // Only the message uuid and times are set on the notice.
        Notice notice = new Notice();
        notice.setMsgUuid(feedId);
        List<MessageTimeRecord> arrayList = new ArrayList<>();
        // Records keep the input order, and an empty list sends a notice with an empty times list.
        // The time value becomes the message time, while type and teaching time are copied as they
        // are.
        for (Object item : times) {
            AMTime avatarTime = (AMTime) item;
            MessageTimeRecord avatarTime2 = new MessageTimeRecord();
            avatarTime2.setType(avatarTime.getType());
            avatarTime2.setMessageTime(avatarTime.getTimeValue());
            avatarTime2.setTeachingTime(avatarTime.getTeachingTime());
            arrayList.add(avatarTime2);
        }
        notice.setTimes(arrayList);
        // FeedSaveWithEntity runs after both checks and before SuccessMapper.
        return ApiClient.messageApi().updateMessage(notice)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(repository.new FeedSaveWithEntity(repository.createOwnerInfo()))
                .map(new SuccessMapper());
    }
}
