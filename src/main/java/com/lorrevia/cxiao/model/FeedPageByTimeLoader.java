/*
 * Fetches one page of class column results from the evaluation API for a group, scope, reference
 * time, feed type and page token. Each response is checked with TopRespConsumer and then mapped
 * with ThreadMapper into a PagedResult.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.ThreadMapper;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class FeedPageByTimeLoader extends ResourceViewModel<PagedResult> {

  final FeedRepository3 repository;
  final String groupNo;
  final String scope;
  final String feedType;
  final Long time;
  final String pageToken;

  /**
   * groupId is stored as groupNo and refTime as time, and every value is kept as given, including
   * null.
   */
  FeedPageByTimeLoader(FeedRepository3 repository, String groupId,String scope, Long refTime,
                      final String feedType, String pageToken) {
    this.repository = repository;
    this.groupNo = groupId;
    this.scope = scope;
    this.time = refTime;
    this.feedType = feedType;
    this.pageToken = pageToken;
  }

  @Override protected Observable<PagedResult> createRemoteObservable() {
    return dataSource.evaluationApi()
        .getClassColumnResult(groupNo,scope,time,feedType, pageToken)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .map(new ThreadMapper());
  }
}
