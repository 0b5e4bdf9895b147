/*
 * Sends an attendance record to the attendance API and, through consumers from the owning
 * AttendanceRepository, stores the returned notices and then broadcasts their ids.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AttendanceQuery;
import com.lorrevia.cxiao.model.entity.GroupDetailResponse;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class PublishFeedData extends ResourceViewModel<ApiResponse<GroupDetailResponse>> {

    final AttendanceRepository owner;
    final AttendanceQuery request;

    PublishFeedData(AttendanceRepository owner, AttendanceQuery request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    protected Observable<ApiResponse<GroupDetailResponse>> createRemoteObservable() {
        // Consumer order matters: TopRespConsumer first, then the save step, then the broadcast,
        // so receivers are notified after the notices were handed to the feed repository.
        return ApiClient.attendanceApi().saveAttendanceRecord(this.request).subscribeOn(RxSchedulers.background())
                .doOnNext(new TopRespConsumer())
                .doOnNext(owner.new AttendanceSyncHandler(owner.createOwnerInfo()))
                .doOnNext(owner.new PublishFeedBroadcaster());
    }
}
