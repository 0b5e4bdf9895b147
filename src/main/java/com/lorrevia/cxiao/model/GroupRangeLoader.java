/*
 * Sends a change to a visible range through the visible tag API. The repository fills a
 * VisibleTagChange from the GroupRangeInfo, modifyTag sends it, and the repository's ResultMapper
 * turns the response into a LoadResult.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.GroupRangeInfo;
import com.lorrevia.cxiao.model.entity.VisibleTagChange;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class GroupRangeLoader extends ResourceViewModel<VisibleRangeRepository.LoadResult> {

  final VisibleRangeRepository repository;
  final GroupRangeInfo groupRange;

  GroupRangeLoader(VisibleRangeRepository repository, GroupRangeInfo groupRange) {
    this.repository = repository;
    this.groupRange = groupRange;
  }

  @Override protected Observable<VisibleRangeRepository.LoadResult> createRemoteObservable() {
    VisibleTagChange request = new VisibleTagChange();
    // The request must be filled before it is handed on. SaveRangeTask below is given this
    // same request object.
    repository.fillRequest(groupRange, request);
    return dataSource.visibleTagApi()
        .modifyTag(request)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .doOnNext(repository.new SaveRangeTask(repository.createOwnerInfo(), request))
        .map(repository.new ResultMapper());
  }
}
