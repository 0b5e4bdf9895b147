/*
 * Fetches the question items of one message from the question API, runs the top-level and response
 * checks, and maps the reply into a PostDetail with QuizMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.PostDetail;
import com.lorrevia.cxiao.model.entity.MessageReadRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.QuizMapper;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class PostDetailLoader extends ResourceViewModel<PostDetail> {

  final FeedAttachmentRepository repository;
  final String msgUuid;

  PostDetailLoader(FeedAttachmentRepository repository, String msgUuid) {
    this.repository = repository;
    this.msgUuid = msgUuid;
  }

  @Override protected Observable<PostDetail> createRemoteObservable() {
    // The message uuid is the only field set on the MessageReadRequest, and a fresh request is
    // built each time the observable is created.
    MessageReadRequest request = new MessageReadRequest();
    request.setMsgUuid(msgUuid);
    return dataSource.questionApi()
        .listQuestionItems(request)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .doOnNext(new ResponseCheckConsumer())
        .map(new QuizMapper());
  }
}
