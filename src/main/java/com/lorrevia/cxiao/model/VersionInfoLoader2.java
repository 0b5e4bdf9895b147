/*
 * Reads the cached value stored under two fixed keys, typed by VersionInfoTypeToken, with the
 * repository's context. CastMapper casts it, and VersionCheckMapper then produces the VersionInfo.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.VersionInfo;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.VersionCheckMapper;
import com.lorrevia.cxiao.model.type.VersionInfoTypeToken;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class VersionInfoLoader2 extends ResourceViewModel<VersionInfo> {

  final VersionRepository repository;

  VersionInfoLoader2(VersionRepository repository) {
    this.repository = repository;
  }

  /**
   * Only a local observable is defined here; fetchVersionInfo builds a separate VersionInfoLoader.
   */
  @Override protected io.reactivex.Observable<VersionInfo> createLocalObservable() {
    return RequestFactory.fetchUnscopedCachedType(repository.context, "CX", "VersionInfo",
        new VersionInfoTypeToken().getType())
        .subscribeOn(RxSchedulers.io())
        .map(new CastMapper())
        .map(new VersionCheckMapper());
  }
}
