/*
 * Loads screen places for a GroupFilter, either remotely or from a persistent cache. The remote
 * path calls getScreenPlace on the io scheduler, runs TopRespConsumer and then
 * PersistentCacheConsumer before mapping with CourseItemMapper. The local path reads the same
 * cache through RequestFactory.fetchCached, using the ResponseTokenL type, then applies CastMapper
 * and CourseItemMapper. Both paths derive the key from the current user id and
 * ScreenRepository.cacheKey of the same filter, so a local read finds what a remote load wrote.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.CourseItemMapper;
import com.lorrevia.cxiao.model.typeref.ResponseTokenL;

import java.util.List;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class SubjectListTask extends ResourceViewModel<List> {
    final ScreenRepository owner;
    final GroupFilter subjectParams;

    SubjectListTask(ScreenRepository owner, GroupFilter subjectParams) {
        this.owner = owner;
        this.subjectParams = subjectParams;
    }

    @Override
    protected io.reactivex.Observable<List> createRemoteObservable() {
        // PersistentCacheConsumer receives the unmapped response, so the local path has to run
        // CourseItemMapper after its cast to produce the same list.
        return this.dataSource.screenApi().getScreenPlace(this.subjectParams).subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).doOnNext(new PersistentCacheConsumer(this.owner.getCurrentUserId(), ScreenRepository.cacheKey(this.subjectParams))).map(new CourseItemMapper());
    }

    @Override
    protected io.reactivex.Observable<List> createLocalObservable() {
        ScreenRepository screenRepository = this.owner;
        return RequestFactory.fetchCached(screenRepository.context, screenRepository.getCurrentUserId(), ScreenRepository.cacheKey(this.subjectParams), new ResponseTokenL().getType()).subscribeOn(RxSchedulers.io()).map(new CastMapper()).map(new CourseItemMapper());
    }
}
