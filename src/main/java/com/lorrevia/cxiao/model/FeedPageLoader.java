/*
 * Fetches one page of class columns from the evaluation API for a group, time, scope and page
 * token. Each response is checked with TopRespConsumer, and ForumTreeMapper, not the ThreadMapper
 * that FeedPageByTimeLoader uses, builds the PagedResult.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.ForumTreeMapper;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class FeedPageLoader extends ResourceViewModel<PagedResult> {

  final FeedRepository3 repository;
  final String groupNo;
  final Long time;
  final String scope;
  final String pageToken;

  FeedPageLoader(FeedRepository3 repository, String groupId, Long time, String scope,
      String token) {
    this.repository = repository;
    groupNo = groupId;
    this.time = time;
    this.scope = scope;
    this.pageToken = token;
  }

  @Override protected Observable<PagedResult> createRemoteObservable() {
    // The arguments go out in the constructor's order, and time is a boxed Long that is passed on
    // even when null.
    return dataSource.evaluationApi()
        .getClassColumns(groupNo, time, scope, pageToken)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .map(new ForumTreeMapper());
  }
}
