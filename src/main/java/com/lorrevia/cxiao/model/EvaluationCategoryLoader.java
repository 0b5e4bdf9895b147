package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.MessageGroupMapper;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.typeref.EvaluationCategoryListType;

import java.util.List;

/**
 * Loads evaluation categories for a group filter, either from the server or from the per-user
 * cache that the remote path writes.
 */
class EvaluationCategoryLoader extends ResourceViewModel<List> {
    final EvaluationCategoryRepository repository;
    final GroupFilter key;

    EvaluationCategoryLoader(EvaluationCategoryRepository repository, GroupFilter key) {
        this.repository = repository;
        this.key = key;
    }

    @Override
    protected g.b.k_2<List> createRemoteObservable() {
        // The raw response is cached under cacheKey(key) before mapping, so the local path must
        // read the same key and type.
        return apiClient.evaluationApi().getCategories(key).b(schedulers.worker())
                .a(new TopRespConsumer()).a(new PersistentCacheConsumer(
                repository.getCurrentUserId2(), repository.cacheKey(key))).b(new MessageGroupMapper());
    }

    @Override
    protected g.b.k_2<List> createLocalObservable() {
        // CastMapper runs first so that both paths end in the same MessageGroupMapper.
        return RequestFactory.fetchCached(repository.context, repository.getCurrentUserId2(),
                repository.cacheKey(key), new EvaluationCategoryListType().getType())
                .b(schedulers.worker())
                .b(new CastMapper())
                .b(new MessageGroupMapper());
    }
}
