/*
 * Declares the group-list view model for one group and user, with no state beyond its constructor
 * arguments.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.GroupListMapper3;
import com.lorrevia.cxiao.model.typeref.GroupListType;

import io.reactivex.Observable;

import java.util.List;

/**
 * Remote and local loads share the key from buildGroupListKey(groupId, userId). The remote
 * response is cached under that key before mapping, and the local path reads the same key and maps
 * it with GroupListMapper3.
 */
class GroupListLoader extends ResourceViewModel<List<AGroup>> {

    final RecognitionRepository repository;
    final String groupId;
    final String userId;

    GroupListLoader(RecognitionRepository repository, String groupId, String userId) {
        this.repository = repository;
        this.groupId = groupId;
        this.userId = userId;
    }

    /**
     * Both doOnNext consumers run in order before mapping. If TopRespConsumer throws, the error
     * ends the stream before anything is cached, so only responses that passed it reach the cache.
     */
    @Override
    protected Observable<List<AGroup>> createRemoteObservable() {
        return dataSource.groupApi().listBySchool(groupId, userId)
                .subscribeOn(schedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new PersistentCacheConsumer(repository.getCurrentUserId(), repository.buildGroupListKey(groupId, userId)))
                .map(new GroupListMapper3());
    }

    /**
     * The cached value is read back with the response type from GroupListType. CastMapper adapts
     * it before GroupListMapper3, so both paths emit through the same mapper.
     */
    @Override
    protected Observable<List<AGroup>> createLocalObservable() {
        return RequestFactory.fetchCached(repository.context, repository.getCurrentUserId(),
                repository.buildGroupListKey(groupId, userId),
                new GroupListType().getType())
                .subscribeOn(schedulers.io())
                .map(new CastMapper())
                .map(new GroupListMapper3());
    }
}
