package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.VisibleTagChange;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class VisibleRangeByIdLoader extends ResourceViewModel<VisibleRangeRepository.LoadResult> {

  final VisibleRangeRepository repository;
  final String name;
  final String uniqueId;

  VisibleRangeByIdLoader(VisibleRangeRepository repository,
      String name,
      String uniqueId) {
    this.repository = repository;
    this.name = name;
    this.uniqueId = uniqueId;
  }

  @Override protected Observable<VisibleRangeRepository.LoadResult> createRemoteObservable() {
    // All fields are set before the request is passed on. addVisibleRange and SaveRangeTask
    // both receive this same object. name and uniqueId are sent as given, even when null.
    VisibleTagChange request = new VisibleTagChange();
    request.setName(name);
    request.setUniqueId(uniqueId);
    request.setUpdata(true);
    return dataSource.visibleTagApi()
        .addVisibleUser(request)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .doOnNext(repository.new SaveRangeTask(repository.createOwnerInfo(), request))
        .map(repository.new ResultMapper());
  }
}
