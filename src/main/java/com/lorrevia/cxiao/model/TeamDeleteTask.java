/*
 * Deletes a team group through the group API and reports the result as a Boolean through
 * SuccessMapper. The broadcast runs after both response consumers, so a consumer that throws stops
 * both the broadcast and the mapping.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class TeamDeleteTask extends ResourceViewModel<Boolean> {

    TeamDeleteTask(GroupRepository repository, String groupId) {
        this.repository = repository;
        this.groupId = groupId;
    }

    @Override
    protected Observable<Boolean> createRemoteObservable() {
        return dataSource.groupApi().deleteTeamGroup(groupId)
                .subscribeOn(RxSchedulers.background())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(new TeamDeleteBroadcaster(this))
                .map(new SuccessMapper());
    }

    final GroupRepository repository;
    final String groupId;
}
