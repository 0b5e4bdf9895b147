package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.ClassListMapper;
import com.lorrevia.cxiao.model.type.SourceListType;
import com.lorrevia.cxiao.feed.SourceAdapter;

import g.b.k_2;

import java.util.List;

/**
 * The constructor's type argument is stored as groupId and used as both the request value and the
 * cache key.
 */
class GroupListTask2 extends ResourceViewModel<List<SourceAdapter>> {

    GroupListTask2(DemeanorRepository repository, String type) {
        this.repository = repository;
        this.groupId = type;
    }

    @Override
    protected k_2<List<SourceAdapter>> createRemoteObservable() {
        // The raw response is written to the cache under cacheKey(groupId) before mapping. The
        // local read uses the same directory and key.
        return serviceHub.sourceApi()
                .listSources(groupId)
                .b(SchedulerProvider.background())
                .a(new TopRespConsumer())
                .a(new PersistentCacheConsumer(repository.cacheDir(), repository.cacheKey(groupId)))
                .b(new ClassListMapper());
    }

    @Override
    protected k_2<List<SourceAdapter>> createLocalObservable() {
        // Reads the cached raw list back with SourceListType's type, casts it, then maps it like
        // the remote result.
        return RequestFactory.fetchCached(repository.context,
                repository.cacheDir(),
                repository.cacheKey(groupId),
                new SourceListType().getType())
                .b(SchedulerProvider.background())
                .b(new CastMapper())
                .b(new ClassListMapper());
    }

    final DemeanorRepository repository;
    final String groupId;
}
