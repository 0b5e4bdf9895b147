/*
 * Client for timetable messages. It lists a group's timetable messages, fetches a user's timetable
 * history and cancels a timetable operation. It also reads the shared message specify-list path as
 * a UserTimeTableList.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Query;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupHistoryQuery;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.UserTimeTableList;
import com.lorrevia.cxiao.model.entity.MessageQueryRequest;

import io.reactivex.Observable;

public interface TimetableApi {
    @POST("/timetable/listTimeTableMessages")
    Observable<ApiResponse<MessageResponse>> listTimeTableMessages(@Body GroupHistoryQuery request);

    @POST("/message/query/specify/list")
    Observable<ApiResponse<UserTimeTableList>> querySpecifyMessages(@Body MessageUserRequest request);

    @POST("/timetable/getUserTimeTableHistories")
    Observable<ApiResponse<MessageResponse>> getUserTimeTableHistories(@Body MessageQueryRequest request);

    /**
     * The message id goes as a query parameter on a POST that declares no body.
     */
    @POST("/timetable/cancelOperateTimeTable")
    Observable<ApiResponse<MessageResponse>> cancelOperateTimeTable(@Query("msgUuid") String msgUuid);
}
