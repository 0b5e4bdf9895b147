/*
 * Deletes one question item through the question API after TopRespConsumer and
 * ResponseCheckConsumer have seen the response, and ResultOkPredicate reports the outcome as a
 * Boolean.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.Lesson;
import com.lorrevia.cxiao.model.entity.QuestionnaireContent;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class StatusUpdateLoader extends ResourceViewModel<Boolean> {

  final FeedAttachmentRepository repository;
  final Lesson lesson;

  StatusUpdateLoader(FeedAttachmentRepository repository, Lesson lesson) {
    this.repository = repository;
    this.lesson = lesson;
  }

  @Override protected Observable<Boolean> createRemoteObservable() {
    QuestionnaireContent.QuestionItem request = new QuestionnaireContent.QuestionItem();
    // The lesson's URL value is sent as the question item's unique id, and a null lesson throws
    // NullPointerException when the observable is built.
    request.setQuestionItemUniqueId(lesson.getUrl());
    return dataSource.questionApi()
        .deleteQuestionItem(request)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .doOnNext(new ResponseCheckConsumer())
        .map(new ResultOkPredicate(this));
  }
}
