/*
 * Fetches the patrol item status records for one message uuid from the patrol API. TopRespConsumer
 * and then ResponseCheckConsumer see each response, and PatrolDetailMapper maps it into a
 * CatalogPage.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.model.entity.MessageUuidRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.PatrolMapper;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class MessageUuidLoader extends ResourceViewModel<CatalogPage> {

  final FeedPublishRepository repository;
  final String msgUuid;

  MessageUuidLoader(FeedPublishRepository repository, String msgUuid) {
    this.repository = repository;
    this.msgUuid = msgUuid;
  }

  @Override protected Observable<CatalogPage> createRemoteObservable() {
    // Each call builds a new request that carries only the message uuid, sent as given even when
    // null.
    MessageUuidRequest request = new MessageUuidRequest();
    request.setMsgUuid(msgUuid);
    return dataSource.patrolApi()
        .listSpecifyMessagePatrolItemStatusRecords(request)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .doOnNext(new ResponseCheckConsumer())
        .map(new PatrolMapper.PatrolDetailMapper());
  }
}
