/*
 * Remote-only loader of an AttendanceSet for a group. It builds a GroupUserTypeQuery with key as
 * the group number and ids as the user types, then calls questionApi getQuestionRange on the
 * worker scheduler. TopRespConsumer and then ResponseCheckConsumer check the response before
 * ChatListMapper maps it.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.GroupUserTypeQuery;
import com.lorrevia.cxiao.model.mapper.ChatListMapper;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.feed.AttendanceSet;

import java.util.List;

class BatchSubmitLoader extends ResourceViewModel<AttendanceSet> {
    final FeedAttachmentRepository repository;
    final String key;
    /**
     * Raw List handed unchanged to setUserTypes; no element type is checked here.
     */
    final List ids;

    BatchSubmitLoader(FeedAttachmentRepository repository, String key, List ids) {
        this.repository = repository;
        this.key = key;
        this.ids = ids;
    }

    @Override
    protected io.reactivex.Observable<AttendanceSet> createRemoteObservable() {
        GroupUserTypeQuery userTypeQuery = new GroupUserTypeQuery();
        userTypeQuery.setGroupNo(key);
        userTypeQuery.setUserTypes(ids);
        return dataSource.questionApi().getQuestionRange(userTypeQuery).subscribeOn(schedulers.worker())
                .doOnNext(new TopRespConsumer()).doOnNext(new ResponseCheckConsumer()).map(new ChatListMapper());
    }
}
