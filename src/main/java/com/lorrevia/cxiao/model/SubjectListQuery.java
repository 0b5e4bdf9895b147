/*
 * Lists school campuses for a key and maps both sources into List<SimpleItemAdapter> with
 * ActivityListMapper. The remote side calls schoolApi().listSchoolCampuses and hands the raw
 * response to PersistentCacheConsumer under owner.campusListUrl(subjectKey) before mapping. The
 * local side reads that key with a SimpleItemListToken type and casts it, so one mapper handles
 * both.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.SimpleItemAdapter;
import com.lorrevia.cxiao.model.mapper.ActivityListMapper;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.typeref.SimpleItemListToken;

import java.util.List;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class SubjectListQuery extends ResourceViewModel<List<SimpleItemAdapter>> {

    final SchoolDataModel owner;
    final String subjectKey;
    SubjectListQuery(SchoolDataModel owner, String subjectKey) {
        this.owner = owner;
        this.subjectKey = subjectKey;
    }

    @Override
    protected Observable<List<SimpleItemAdapter>> createRemoteObservable() {
        // TopRespConsumer sees each response first, and there is no ResponseCheckConsumer step
        // before the cache consumer.
        return dataSource.schoolApi().listSchoolCampuses(subjectKey)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new PersistentCacheConsumer(owner.getCurrentUserId(), owner.campusListUrl(subjectKey)))
                .map(new ActivityListMapper());
    }

    @Override
    protected Observable<List<SimpleItemAdapter>> createLocalObservable() {
        return RequestFactory.fetchCached(owner.context, owner.getCurrentUserId(), owner.campusListUrl(subjectKey), new SimpleItemListToken().getType())
                .subscribeOn(RxSchedulers.io())
                .map(new CastMapper())
                .map(new ActivityListMapper());
    }
}
