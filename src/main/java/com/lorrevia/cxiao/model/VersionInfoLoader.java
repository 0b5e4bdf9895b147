/*
 * Remote-only version check. It calls versionApi checkVersion on the worker scheduler and caches
 * each response under the fixed key "VersionInfo" with withoutUserScope set. VersionInfoSaver then
 * records the check time, and VersionCheckMapper maps the response to VersionInfo.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.VersionInfo;
import com.lorrevia.cxiao.model.mapper.VersionCheckMapper;
import com.lorrevia.cxiao.model.request.consumer.CacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;

class VersionInfoLoader extends ResourceViewModel<VersionInfo> {
    final VersionRepository repository;

    VersionInfoLoader(VersionRepository repository) {
        this.repository = repository;
    }

    @Override
    protected io.reactivex.Observable<VersionInfo> createRemoteObservable() {
        // Raw Observable type lets the raw CacheConsumer be chained without generic casts.
        io.reactivex.Observable observable = dataSource.versionApi().checkVersion().subscribeOn(schedulers.worker());
        CacheConsumer cacheConsumer = new PersistentCacheConsumer<>("CX", "VersionInfo");
        cacheConsumer.withoutUserScope();
        // The cache write runs before VersionInfoSaver, so a response is cached even when it is
        // not successful.
        return observable.doOnNext(cacheConsumer)
                .doOnNext(new VersionInfoSaver(this))
                .map(new VersionCheckMapper());
    }
}
