package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.QuestionOptionHolder;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class QuestionOptionUrlLoader extends ResourceViewModel<String> {

  final FeedAttachmentRepository repository;
  final QuestionOptionHolder holder;

  QuestionOptionUrlLoader(FeedAttachmentRepository repository, QuestionOptionHolder holder) {
    this.repository = repository;
    this.holder = holder;
  }

  /**
   * The result is the view-detail URL, or "" when it is absent. ReplyCommitHandler is created
   * with owner info taken when this observable is built.
   */
  @Override protected Observable<String> createRemoteObservable() {
    return dataSource.questionApi()
        .getQuestion(holder)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .doOnNext(new ResponseCheckConsumer())
        .doOnNext(repository.new ReplyCommitHandler(repository.createOwnerInfo()))
        .map(new MessageViewUrlMapper(this));
  }
}
