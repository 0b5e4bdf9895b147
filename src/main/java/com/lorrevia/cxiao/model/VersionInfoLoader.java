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
    protected g.b.k_2<VersionInfo> createRemoteObservable() {
        g.b.k_2 observable = apiClient.versionApi().checkVersion().b(schedulers.worker());
        // Cached under a fixed key without user scope, so all accounts on the device share one
        // stored version response.
        CacheConsumer cacheConsumer = new PersistentCacheConsumer<>("CX", "VersionInfo");
        cacheConsumer.withoutUserScope();
        return observable.a(cacheConsumer)
                .a(new VersionInfoSaver(this))
                .b(new VersionCheckMapper());
    }
}
