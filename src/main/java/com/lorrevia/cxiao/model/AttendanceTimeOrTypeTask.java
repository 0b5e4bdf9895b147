/*
 * Loads attendance time slots for a GroupFilter from a per-user cache and from the remote API. The
 * remote path stores the raw response under the current user id and attendanceTimeKey(request),
 * and the local path reads that same key back. Both keys must stay identical for cached data to be
 * found. Both paths end in AttendanceTimesMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.AttendanceTimesMapper;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.typeref.ResponseTokenB;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.util.List;

class AttendanceTimeOrTypeTask extends ResourceViewModel<List<AAttendanceTimeOrType>> {
    final AttendanceRepository repository;
    final GroupFilter request;

    AttendanceTimeOrTypeTask(AttendanceRepository attendanceRepository, GroupFilter groupFilter) {
        this.repository = attendanceRepository;
        this.request = groupFilter;
    }

    @Override
    protected io.reactivex.Observable<List<AAttendanceTimeOrType>> createLocalObservable() {
        // The cache holds the unmapped response, so it is read with the ResponseTokenB type and
        // cast before the same mapper the remote path uses.
        return RequestFactory.fetchCached(this.repository.context, this.repository.getCurrentUserId(), this.repository.attendanceTimeKey(this.request), new ResponseTokenB().getType()).subscribeOn(RxSchedulers.io()).map(new CastMapper()).map(new AttendanceTimesMapper());
    }

    @Override
    protected io.reactivex.Observable<List<AAttendanceTimeOrType>> createRemoteObservable() {
        // Caching happens in doOnNext before map, so the raw response, not the mapped list, is
        // what gets stored.
        return ApiClient.attendanceApi().getAttendanceQuantum(this.request).subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).doOnNext(new PersistentCacheConsumer(this.repository.getCurrentUserId(), this.repository.attendanceTimeKey(this.request))).map(new AttendanceTimesMapper());
    }
}
