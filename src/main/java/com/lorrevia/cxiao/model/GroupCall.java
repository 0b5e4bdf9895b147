/*
 * Sends one modifyGroup request for the given SubGroupRequest and exposes the outcome as a Boolean
 * resource. The call runs on RxSchedulers.scheduler(), the response passes TopRespConsumer and
 * ResponseCheckConsumer, then TeamModifyNotifier and SuccessPredicate, both built with this call,
 * turn it into the Boolean.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.SubGroupRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class GroupCall extends ResourceViewModel<Boolean> {
    final GroupRepository repository;
    final SubGroupRequest request;

    GroupCall(GroupRepository groupRepository, SubGroupRequest subGroupRequest) {
        this.repository = groupRepository;
        this.request = subGroupRequest;
    }

    @Override
    protected io.reactivex.Observable<Boolean> createRemoteObservable() {
        // Because a throwing doOnNext ends the stream with onError, TeamModifyNotifier only sees
        // responses that both checks let through.
        return dataSource.groupApi().modifyGroup(request).subscribeOn(RxSchedulers.scheduler()).doOnNext(new TopRespConsumer()).doOnNext(new ResponseCheckConsumer()).doOnNext(new TeamModifyNotifier(this)).map(new SuccessPredicate(this));
    }
}
