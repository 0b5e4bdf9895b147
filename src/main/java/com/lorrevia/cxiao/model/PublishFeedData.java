package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AttendanceQuery;
import com.lorrevia.cxiao.model.entity.GroupDetailResponse;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import g.b.k_2;

class PublishFeedData extends ResourceViewModel<ApiResponse<GroupDetailResponse>> {

    final AttendanceRepository owner;
    final AttendanceQuery request;

    PublishFeedData(AttendanceRepository owner, AttendanceQuery request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    protected k_2<ApiResponse<GroupDetailResponse>> createRemoteObservable() {
        return ApiClient.feedPublishApi().publish(this.request).b(AppSchedulers.background())
                .a(new TopRespConsumer())
                .a(owner.new AttendanceSyncHandler(owner.createOwnerInfo()))
                .a(owner.new PublishFeedBroadcaster());
    }
}
