/*
 * Fetches the users of an attendance group from the remote API only. It sends the GroupFilter as
 * the request on RxSchedulers.io(), hands each response to TopRespConsumer, and then maps it to an
 * AttendanceSet with GroupMemberSummaryMapper. No local source is defined here.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.GroupMemberSummaryMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class AttendanceQueryTask extends ResourceViewModel<AttendanceSet> {
    final AttendanceRepository repository;
    final GroupFilter request;

    AttendanceQueryTask(AttendanceRepository attendanceRepository, GroupFilter groupFilter) {
        this.repository = attendanceRepository;
        this.request = groupFilter;
    }

    @Override
    protected io.reactivex.Observable<AttendanceSet> createRemoteObservable() {
        return ApiClient.attendanceApi().listAttendanceGroupUsers(this.request).subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).map(new GroupMemberSummaryMapper());
    }
}
