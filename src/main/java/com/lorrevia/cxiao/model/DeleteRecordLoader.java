package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.DeleteRecordRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;

import g.b.k_2;

class DeleteRecordLoader extends ResourceViewModel<Boolean> {

  final FeedPublishRepository repository;
  final String uuid;

  DeleteRecordLoader(FeedPublishRepository repository, String uuid) {
    this.repository = repository;
    this.uuid = uuid;
  }

  @Override protected k_2<Boolean> createRemoteObservable() {
    DeleteRecordRequest request = new DeleteRecordRequest();
    // Deletion is sent as an isDeleted flag of "1" on the record. ReadFlagConsumer is listed after
    // both response checks and gets the owner info current at build time.
    request.setIsDeleted("1");
    request.setUuid(uuid);
    return apiClient.messageApi()
        .deleteRecord(request)
        .b(c.d())
        .a(new TopRespConsumer())
        .a(new ResponseCheckConsumer())
        .a(repository.new ReadFlagConsumer(repository.createOwnerInfo()))
        .b(new SuccessMapper());
  }
}
