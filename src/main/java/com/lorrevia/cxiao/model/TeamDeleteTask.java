package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;

import g.b.k_2;

/**
 * Deletes a team. The DELETE_TEAM broadcast is placed after the response checks, and the result is
 * then mapped to a Boolean.
 */
class TeamDeleteTask extends ResourceViewModel<Boolean> {

    TeamDeleteTask(GroupRepository repository, String groupId) {
        this.repository = repository;
        this.groupId = groupId;
    }

    @Override
    protected k_2<Boolean> createRemoteObservable() {
        return serviceHub.groupApi().deleteTeam(groupId)
                .b(SchedulerProvider.background())
                .a(new TopRespConsumer())
                .a(new ResponseCheckConsumer())
                .a(new TeamDeleteBroadcaster(this))
                .b(new SuccessMapper());
    }

    final GroupRepository repository;
    final String groupId;
}
