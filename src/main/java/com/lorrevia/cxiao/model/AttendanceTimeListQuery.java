/*
 * Loads a teaching-time list for one key, either from the school API or from a per-user cache, and
 * turns both into List<AAttendanceTimeOrType> with the same AttendanceExtraMapper. The remote path
 * hands the raw response to PersistentCacheConsumer under owner.teachingTimeUrl(key) before
 * mapping. The local path reads that same key back, so both paths feed one mapper the same input
 * shape.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.model.mapper.AttendanceExtraMapper;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.typeref.AttendanceTimeListToken;

import java.util.List;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class AttendanceTimeListQuery extends ResourceViewModel<List<AAttendanceTimeOrType>> {

    final SchoolDataModel owner;
    final String key;
    AttendanceTimeListQuery(SchoolDataModel owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    protected Observable<List<AAttendanceTimeOrType>> createRemoteObservable() {
        // Both consumers run in order on each response before the map, so the copy handed to
        // PersistentCacheConsumer is one AttendanceExtraMapper has not yet touched.
        return dataSource.schoolApi().getTeacheringTime(key)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new PersistentCacheConsumer(owner.getCurrentUserId(), owner.teachingTimeUrl(key)))
                .map(new AttendanceExtraMapper());
    }

    @Override
    protected Observable<List<AAttendanceTimeOrType>> createLocalObservable() {
        return RequestFactory.fetchCached(owner.context, owner.getCurrentUserId(), owner.teachingTimeUrl(key), new AttendanceTimeListToken().getType())
                .subscribeOn(RxSchedulers.io())
                .map(new CastMapper())
                .map(new AttendanceExtraMapper());
    }
}
