/*
 * Client for online homework. It posts MessageListQuery bodies to count work items and to fetch
 * work details, saves an evaluation, and checks whether evaluation is open for a school.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Query;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.entity.MessageWrapper;
import com.lorrevia.cxiao.model.entity.SchoolSettingRequest;
import com.lorrevia.cxiao.model.entity.AppraiseDetail;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.SchoolOpenStatus;
import com.lorrevia.cxiao.model.entity.HomeworkRecordList;

import io.reactivex.Observable;

public interface HomeworkApi {
    @POST("/homeWorkOnline/query/work/num")
    Observable<ApiResponse<MessageWrapper>> queryWorkNum(@Body MessageListQuery messageListQuery);

    @POST("/homeWorkOnline/save/work/evaluate")
    Observable<ApiResponse<AppraiseDetail>> saveWorkEvaluate(@Body SchoolSettingRequest request);

    /**
     * Uses the message module's specify-list path, not a homework one; MessageApi and TimetableApi
     * call the same path but read the reply as MessageResponse and UserTimeTableList, so each
     * interface reads that reply with its own type.
     */
    @POST("/message/query/specify/list")
    Observable<ApiResponse<AppraiseDetail>> querySpecifyMessages(@Body MessageUserRequest request);

    /**
     * schoolId goes as a query parameter on a POST that declares no body.
     */
    @POST("/homeWorkOnline/query/evaluate/isopen")
    Observable<ApiResponse<SchoolOpenStatus>> queryEvaluateIsOpen(@Query("schoolId") String schoolId);

    @POST("/homeWorkOnline/query/work/info")
    Observable<ApiResponse<HomeworkRecordList>> queryWorkInfo(@Body MessageListQuery messageListQuery);
}
