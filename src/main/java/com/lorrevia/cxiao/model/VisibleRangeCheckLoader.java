/*
 * Removes a visible tag by unique id through the visible tag API's deleteTag call on the io
 * scheduler, and TopRespConsumer checks each response before the repository's save step runs.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.VisibleTagChange;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class VisibleRangeCheckLoader extends ResourceViewModel<Boolean> {

  final VisibleRangeRepository repository;
  final String uniqueId;

  VisibleRangeCheckLoader(VisibleRangeRepository repository, String uniqueId) {
    this.repository = repository;
    this.uniqueId = uniqueId;
  }

  /**
   * Only uniqueId is set on the request. The result is the Boolean from SuccessMapper, and
   * SaveRangeTask still receives the request.
   */
  @Override protected Observable<Boolean> createRemoteObservable() {
    VisibleTagChange request = new VisibleTagChange();
    request.setUniqueId(uniqueId);
    // The range loaders that map through the repository's ResultMapper produce a LoadResult, but
    // this one yields only success. The owner info for SaveRangeTask is taken when the observable
    // is built.
    return dataSource.visibleTagApi()
        .deleteTag(request)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .doOnNext(repository.new SaveRangeTask(repository.createOwnerInfo(), request))
        .map(new SuccessMapper());
  }
}
