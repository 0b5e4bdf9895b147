package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.SubGroupRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

/**
 * Adds a sub-group remotely and resolves to the Boolean produced by SuccessPredicate.
 */
class GroupCall extends ResourceViewModel<Boolean> {
    final GroupRepository repository;
    final SubGroupRequest request;

    GroupCall(GroupRepository groupRepository, SubGroupRequest subGroupRequest) {
        this.repository = groupRepository;
        this.request = subGroupRequest;
    }

    @Override
    protected g.b.k_2<Boolean> createRemoteObservable() {
        // TeamModifyNotifier is chained after both response consumers and before the Boolean
        // mapping.
        return dataSource.groupService().addSubGroup(request).b(SchedulerProvider.scheduler()).a(new TopRespConsumer()).a(new ResponseCheckConsumer()).a(new TeamModifyNotifier(this)).b(new SuccessPredicate(this));
    }
}
