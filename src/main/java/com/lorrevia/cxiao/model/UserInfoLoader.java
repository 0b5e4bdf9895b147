/*
 * Fetches the default patrol items for one screen id from the patrol API. TopRespConsumer and then
 * ResponseCheckConsumer see each response, and the same PatrolDetailMapper that MessageUuidLoader
 * uses maps it into a CatalogPage.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.model.entity.ScreenRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.PatrolMapper;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class UserInfoLoader extends ResourceViewModel<CatalogPage> {

  final FeedPublishRepository repository;
  final String screenId;

  UserInfoLoader(FeedPublishRepository repository, String screenId) {
    this.repository = repository;
    this.screenId = screenId;
  }

  @Override protected Observable<CatalogPage> createRemoteObservable() {
    ScreenRequest request = new ScreenRequest();
    // The screen id is the only field set, and a new request is built each time this observable is
    // created.
    request.setScreenId(screenId);
    return dataSource.patrolApi()
        .listDefaultPatrolItems(request)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .doOnNext(new ResponseCheckConsumer())
        .map(new PatrolMapper.PatrolDetailMapper());
  }
}
