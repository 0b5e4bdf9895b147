/*
 * Sends a message-user status update through the work-order API and exposes success as a Boolean
 * resource. Unlike GroupCall, only TopRespConsumer checks the response before SuccessMapper, and
 * RemindTimeCallback, placed ahead of it, sees every response, including ones TopRespConsumer goes
 * on to reject.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.MessageStatusUpdate;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class GroupSaveCall extends ResourceViewModel<Boolean> {
    final WorkOrderRepository repository;
    final String groupName;
    final String groupDesc;

    GroupSaveCall(WorkOrderRepository workOrderRepository, String str, String str2) {
        this.repository = workOrderRepository;
        this.groupName = str;
        this.groupDesc = str2;
    }

    @Override
    protected io.reactivex.Observable<Boolean> createRemoteObservable() {
        // A new request object is built each time the remote observable is created, so no request
        // state is shared between calls.
        MessageStatusUpdate messageStatusUpdate = new MessageStatusUpdate();
        // The groupName field is sent as the message-user uuid and groupDesc as the status.
        messageStatusUpdate.setMsgUserUuid(groupName);
        messageStatusUpdate.setStatus(groupDesc);
        // RemindTimeCallback is chained ahead of TopRespConsumer and built with the repository's
        // Context on every call.
        return dataSource.workOrderApi().modifyMessageUserStatus(messageStatusUpdate).subscribeOn(RxSchedulers.scheduler()).doOnNext(repository.new RemindTimeCallback(repository.createOwnerInfo())).doOnNext(new TopRespConsumer()).map(new SuccessMapper());
    }
}
