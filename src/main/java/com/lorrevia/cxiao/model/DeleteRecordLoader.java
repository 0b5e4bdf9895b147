package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.DeleteRecordRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class DeleteRecordLoader extends ResourceViewModel<Boolean> {

  final FeedPublishRepository repository;
  final String uuid;

  DeleteRecordLoader(FeedPublishRepository repository, String uuid) {
    this.repository = repository;
    this.uuid = uuid;
  }

  @Override protected Observable<Boolean> createRemoteObservable() {
    DeleteRecordRequest request = new DeleteRecordRequest();
    // Deletion is sent as an isDeleted flag of "1" on the record. PublishedFeedUpdater is listed after
    // both response checks and gets the owner info current at build time.
    request.setIsDeleted("1");
    request.setUuid(uuid);
    return dataSource.patrolApi()
        .deletePatrolMessageRemarks(request)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .doOnNext(new ResponseCheckConsumer())
        .doOnNext(repository.new PublishedFeedUpdater(repository.createOwnerInfo()))
        .map(new SuccessMapper());
  }
}
