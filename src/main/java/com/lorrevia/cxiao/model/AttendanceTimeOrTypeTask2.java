/*
 * Loads attendance types for a GroupFilter from a per-user cache and from the remote API. The
 * remote path saves the raw response under the current user id and attendanceTypeKey(request), and
 * the local path reads from exactly that key. Changing the key on one side alone leaves the cache
 * unread. Both paths finish with AttendanceTypesMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.AttendanceTypesMapper;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.typeref.ResponseTokenB;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.util.List;

class AttendanceTimeOrTypeTask2 extends ResourceViewModel<List<AAttendanceTimeOrType>> {
    final AttendanceRepository repository;
    final GroupFilter request;

    AttendanceTimeOrTypeTask2(AttendanceRepository attendanceRepository, GroupFilter groupFilter) {
        this.repository = attendanceRepository;
        this.request = groupFilter;
    }

    @Override
    protected io.reactivex.Observable<List<AAttendanceTimeOrType>> createLocalObservable() {
        // The stored value is the response before mapping, so it is read back with the
        // ResponseTokenB type and cast before AttendanceTypesMapper runs.
        return RequestFactory.fetchCached(this.repository.context, this.repository.getCurrentUserId(), this.repository.attendanceTypeKey(this.request), new ResponseTokenB().getType()).subscribeOn(RxSchedulers.io()).map(new CastMapper()).map(new AttendanceTypesMapper());
    }

    @Override
    protected io.reactivex.Observable<List<AAttendanceTimeOrType>> createRemoteObservable() {
        // PersistentCacheConsumer sees each response after TopRespConsumer and before the map, so
        // the unmapped response is what it stores.
        return ApiClient.attendanceApi().getAttendanceTypes(this.request).subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).doOnNext(new PersistentCacheConsumer(this.repository.getCurrentUserId(), this.repository.attendanceTypeKey(this.request))).map(new AttendanceTypesMapper());
    }
}
