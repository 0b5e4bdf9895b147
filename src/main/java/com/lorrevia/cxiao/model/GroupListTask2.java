/*
 * Loads SourceAdapter items for a type string from the network or from a cache. The remote path
 * asks the teacher API for positional titles of that type and stores the raw response in a
 * persistent cache at repository.buildPath(groupId) for the current user. It then maps the
 * response with ClassListMapper. The local path reads the same path back, so both sources end in
 * the same mapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.ClassListMapper;
import com.lorrevia.cxiao.model.type.SourceListType;
import com.lorrevia.cxiao.feed.SourceAdapter;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

class GroupListTask2 extends ResourceViewModel<List<SourceAdapter>> {

    GroupListTask2(DemeanorRepository repository, String type) {
        this.repository = repository;
        // The constructor's type argument is kept in groupId. It serves both as the API parameter
        // and as the input for the cache path.
        this.groupId = type;
    }

    @Override
    protected Observable<List<SourceAdapter>> createRemoteObservable() {
        return dataSource.teacherMienApi()
                .getSchoolPositionalTitles(groupId)
                .subscribeOn(RxSchedulers.background())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new PersistentCacheConsumer(repository.getCurrentUserId(), repository.buildPath(groupId)))
                .map(new ClassListMapper());
    }

    @Override
    protected Observable<List<SourceAdapter>> createLocalObservable() {
        return RequestFactory.fetchCached(repository.context,
                repository.getCurrentUserId(),
                repository.buildPath(groupId),
                new SourceListType().getType())
                .subscribeOn(RxSchedulers.background())
                .map(new CastMapper())
                .map(new ClassListMapper());
    }

    final DemeanorRepository repository;
    final String groupId;
}
