/*
 * Loads commend levels for a group filter, either from the server or from a cache of earlier
 * responses. The remote path caches each raw response under the current user and the commend level
 * key, and the local path reads from that same cache. Both paths end in CommendLevelMapper,
 * producing ClassInfoWrapper lists.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.ClassInfoWrapper;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.CommendLevelMapper;
import com.lorrevia.cxiao.model.typeref.CommendLevelToken;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

class RecognitionListLoader extends ResourceViewModel<List<ClassInfoWrapper>> {
    final RecognitionRepository repository;
    final GroupFilter request;

    RecognitionListLoader(RecognitionRepository repository, GroupFilter request) {
        this.repository = repository;
        this.request = request;
    }

    @Override
    protected Observable<List<ClassInfoWrapper>> createRemoteObservable() {
        // Only TopRespConsumer runs before caching. The response is stored under the same user id
        // and key that createLocalObservable reads back.
        return ApiClient.commendApi().listCommendLevels(request).subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new PersistentCacheConsumer(repository.getCurrentUserId(),
                        repository.commendLevelUrl()))
                .map(new CommendLevelMapper());
    }

    /**
     * CastMapper runs before CommendLevelMapper, so the cached path finishes in the same mapper as the
     * remote path.
     */
    @Override
    protected Observable<List<ClassInfoWrapper>> createLocalObservable() {
        return RequestFactory.fetchCached(repository.context, repository.getCurrentUserId(), repository.commendLevelUrl(),
                new CommendLevelToken().getType())
                .subscribeOn(RxSchedulers.io())
                .map(new CastMapper())
                .map(new CommendLevelMapper());
    }
}
