/*
 * Loads the evaluation category list for a GroupFilter from either the remote API or a per-user
 * persistent cache. The remote path stores each response under repository.cacheKey(key) for
 * getCurrentUserId() before mapping. The local path reads that same entry back, so both paths end
 * in MessageGroupMapper and return the same list form.
 */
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

class EvaluationCategoryLoader extends ResourceViewModel<List> {
    final EvaluationCategoryRepository repository;
    final GroupFilter key;

    EvaluationCategoryLoader(EvaluationCategoryRepository repository, GroupFilter key) {
        this.repository = repository;
        this.key = key;
    }

    @Override
    protected io.reactivex.Observable<List> createRemoteObservable() {
        // PersistentCacheConsumer runs after TopRespConsumer in doOnNext order, so if
        // TopRespConsumer throws, the response is never written to the cache.
        return dataSource.evaluationApi2().listStudentEvaluationCategories(key).subscribeOn(schedulers.worker())
                .doOnNext(new TopRespConsumer()).doOnNext(new PersistentCacheConsumer(
                repository.getCurrentUserId(), repository.cacheKey(key))).map(new MessageGroupMapper());
    }

    @Override
    protected io.reactivex.Observable<List> createLocalObservable() {
        // The cached entry is read back as EvaluationCategoryListType, and CastMapper adapts it so
        // MessageGroupMapper gets the same input as on the remote path.
        return RequestFactory.fetchCached(repository.context, repository.getCurrentUserId(),
                repository.cacheKey(key), new EvaluationCategoryListType().getType())
                .subscribeOn(schedulers.worker())
                .map(new CastMapper())
                .map(new MessageGroupMapper());
    }
}
