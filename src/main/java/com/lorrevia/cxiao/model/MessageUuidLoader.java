package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.model.entity.MessageUuidRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.rx.mapper.CatalogPageMappers;

import g.b.k_2;

class MessageUuidLoader extends ResourceViewModel<CatalogPage> {

  final FeedPublishRepository repository;
  final String msgUuid;

  MessageUuidLoader(FeedPublishRepository repository, String msgUuid) {
    this.repository = repository;
    this.msgUuid = msgUuid;
  }

  /**
   * Same chain as UserInfoLoader but keyed by message uuid. Both share the result type and mapper,
   * so changes to PatrolDetailMapper affect both loaders.
   */
  @Override protected k_2<CatalogPage> createRemoteObservable() {
    MessageUuidRequest request = new MessageUuidRequest();
    request.setMsgUuid(msgUuid);
    return apiClient.messageApi()
        .fetchMessageDetail(request)
        .b(c.d())
        .a(new TopRespConsumer())
        .a(new ResponseCheckConsumer())
        .b(new CatalogPageMappers.PatrolDetailMapper());
  }
}
