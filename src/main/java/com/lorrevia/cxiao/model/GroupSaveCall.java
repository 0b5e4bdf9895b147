package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.MessageStatusUpdate;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;

/**
 * Sends a message status update. groupName becomes the msgUserUuid and groupDesc the status.
 */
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
    protected g.b.k_2<Boolean> createRemoteObservable() {
        MessageStatusUpdate messageStatusUpdate = new MessageStatusUpdate();
        messageStatusUpdate.setMsgUserUuid(groupName);
        messageStatusUpdate.setStatus(groupDesc);
        // RemindObserver is chained ahead of TopRespConsumer and built with the repository's
        // Context on every call.
        return dataSource.messageService().updateStatus(messageStatusUpdate).b(SchedulerProvider.scheduler()).a(repository.new RemindObserver(repository.getContext())).a(new TopRespConsumer()).b(new SuccessMapper());
    }
}
