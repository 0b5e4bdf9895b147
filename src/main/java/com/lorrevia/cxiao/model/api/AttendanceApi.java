/*
 * Retrofit endpoint declarations for attendance. Each method sends its argument as the request
 * body of a POST to a fixed path, and returns an RxJava Observable that yields the server's reply
 * wrapped in ApiResponse once someone subscribes to it.
 */
package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AttendanceQuery;
import com.lorrevia.cxiao.model.entity.AttendanceTimeTypes;
import com.lorrevia.cxiao.model.entity.GroupDetailResponse;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.entity.MessagePosition;

public interface AttendanceApi {

    /**
     * 获取考勤时间段列表
     */
    @retrofit2.http.POST("/attendance/time/quantum")
    io.reactivex.Observable<ApiResponse<AttendanceTimeTypes>>
    getAttendanceQuantum(@retrofit2.http.Body GroupFilter filter);

    /**
     * 获取考勤类型
     */
    @retrofit2.http.POST("/attendance/type")
    io.reactivex.Observable<ApiResponse<AttendanceTimeTypes>>
    getAttendanceTypes(@retrofit2.http.Body GroupFilter filter);

    /**
     * Takes the same GroupFilter body as the two calls above, but answers with a
     * GroupDetailResponse.
     */
    @retrofit2.http.POST("/attendance/group/users")
    io.reactivex.Observable<ApiResponse<GroupDetailResponse>>
    listAttendanceGroupUsers(@retrofit2.http.Body GroupFilter filter);

    /**
     * Posts an AttendanceQuery. The reply reuses the GroupDetailResponse type of the group-users
     * call.
     */
    @retrofit2.http.POST("/attendance/save/record")
    io.reactivex.Observable<ApiResponse<GroupDetailResponse>>
    saveAttendanceRecord(@retrofit2.http.Body AttendanceQuery query);

    /**
     * Uses the same AttendanceQuery body type as saveAttendanceRecord but answers with a
     * MessagePosition.
     */
    @retrofit2.http.POST("/attendance/isSignInOrSignBack")
    io.reactivex.Observable<ApiResponse<MessagePosition>>
    isSignInOrSignBack(@retrofit2.http.Body AttendanceQuery query);
}
