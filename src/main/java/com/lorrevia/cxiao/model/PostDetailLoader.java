package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.PostDetail;
import com.lorrevia.cxiao.model.net.bean.PostDetailRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.rx.mapper.PostDetailMapper;

import io.reactivex.Observable;

class PostDetailLoader extends ResourceViewModel<PostDetail> {

  final FeedAttachmentRepository repository;
  final String msgUuid;

  PostDetailLoader(FeedAttachmentRepository repository, String msgUuid) {
    this.repository = repository;
    this.msgUuid = msgUuid;
  }

  /**
   * Fetches one post's detail keyed by msgUuid. TopRespConsumer and ResponseCheckConsumer are
   * listed before PostDetailMapper builds the PostDetail.
   */
  @Override protected Observable<PostDetail> createRemoteObservable() {
    PostDetailRequest request = new PostDetailRequest();
    request.setMsgUuid(msgUuid);
    return apiClient.postApi()
        .fetchPostDetail(request)
        .subscribeOn(c.d())
        .doOnNext(new TopRespConsumer())
        .doOnNext(new ResponseCheckConsumer())
        .map(new PostDetailMapper());
  }
}
