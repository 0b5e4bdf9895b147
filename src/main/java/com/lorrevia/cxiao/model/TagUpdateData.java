/*
 * Requests the voter range for one publish id and a list of user type ids from the vote api,
 * checks the response and maps it to an AttendanceSet. Only the remote stream is overridden here.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.model.entity.GroupUserTypeQuery;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.ChatListMapper;

import java.util.List;

import io.reactivex.Observable;

class TagUpdateData extends ResourceViewModel<AttendanceSet> {
    final PostModel repository;
    final String publishId;
    final List tagIds;

    TagUpdateData(PostModel _repository, String _publishId, List _tagIds) {
        repository = _repository;
        publishId = _publishId;
        tagIds = _tagIds;
    }

    @Override
    protected Observable<AttendanceSet> createRemoteObservable() {
        // The query is rebuilt on every call from the constructor's values: publishId becomes the
        // group number and tagIds the user types.
        GroupUserTypeQuery groupUserTypeQuery = new GroupUserTypeQuery();
        groupUserTypeQuery.setGroupNo(publishId);
        groupUserTypeQuery.setUserTypes(tagIds);

        // If either check throws, the stream ends with an error before ChatListMapper runs.
        return dataSource.voteApi().getVoterRange(groupUserTypeQuery)
                .subscribeOn(schedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .map(new ChatListMapper());
    }

}
