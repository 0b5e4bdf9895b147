/*
 * Loads AMeta items for an owner id and type from the remote meta API or a per-user persistent
 * cache. The remote path writes each response under metaCacheKey(ownerId, ownerType) before
 * mapping. The local path reads that entry as MetaListType, casts it and maps it with the same
 * NoticeMetaMapper, so both paths give one list form.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AMeta;
import com.lorrevia.cxiao.model.entity.SchoolAppRequest;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.NoticeMetaMapper;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.typeref.MetaListType;

import java.util.List;

class MetaListLoader extends ResourceViewModel<List<AMeta>> {
    final MetaRepository repository;
    final String ownerId;
    final String ownerType;
    /**
     * Sent to the API as given. The cache key is built from ownerId and ownerType instead, so
     * request must describe the same pair or the cache would hold another query's data.
     */
    final SchoolAppRequest request;

    MetaListLoader(MetaRepository repository, String ownerId, String ownerType, SchoolAppRequest request) {
        this.repository = repository;
        this.ownerId = ownerId;
        this.ownerType = ownerType;
        this.request = request;
    }

    @Override
    protected io.reactivex.Observable<List<AMeta>> createRemoteObservable() {
        // The cache write follows TopRespConsumer in doOnNext order, so if that consumer throws,
        // nothing is stored.
        return dataSource.metaApi().listMetaDatas(request).subscribeOn(schedulers.worker())
                .doOnNext(new TopRespConsumer()).doOnNext(new PersistentCacheConsumer(
                repository.getCurrentUserId(), repository.metaCacheKey(ownerId, ownerType))).map(new NoticeMetaMapper());
    }

    @Override
    protected io.reactivex.Observable<List<AMeta>> createLocalObservable() {
        return RequestFactory.fetchCached(repository.context, repository.getCurrentUserId(),
                repository.metaCacheKey(ownerId, ownerType), new MetaListType().getType())
                .subscribeOn(schedulers.worker())
                .map(new CastMapper())
                .map(new NoticeMetaMapper());
    }
}
