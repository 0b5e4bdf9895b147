/*
 * Submits one AppraiseSubmitRequest through the evaluation API's saveClassRecord call on the io
 * scheduler. Each response goes to TopRespConsumer, and ThreadMapper then turns it into the
 * PagedResult this loader exposes.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.entity.AppraiseSubmitRequest;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.ThreadMapper;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class AppraiseSubmitLoader extends ResourceViewModel<PagedResult> {

  final FeedRepository3 repository;
  final AppraiseSubmitRequest request;

  AppraiseSubmitLoader(FeedRepository3 repository, AppraiseSubmitRequest request) {
    this.repository = repository;
    this.request = request;
  }

  /**
   * If TopRespConsumer throws, the stream ends with an error, so ThreadMapper only sees responses
   * that got past it.
   */
  @Override protected Observable<PagedResult> createRemoteObservable() {
    return dataSource.evaluationApi()
        .saveClassRecord(request)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .map(new ThreadMapper());
  }
}
