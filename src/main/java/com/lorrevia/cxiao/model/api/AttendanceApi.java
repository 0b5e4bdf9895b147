package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AttendanceQuery;
import com.lorrevia.cxiao.model.entity.AttendanceTimeTypes;
import com.lorrevia.cxiao.model.entity.GroupDetailResponse;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.entity.MessagePosition;

/**
 * Attendance calls. Time periods and types share one result type, AttendanceTimeTypes.
 */
public interface AttendanceApi {

    /**
     * 获取考勤时间段列表
     */
    @m.c.m_2("/attendance/time/quantum")
    g.b.k_2<ApiResponse<AttendanceTimeTypes>>
    getAttendanceQuantum(@m.c.a_2 GroupFilter filter);

    /**
     * 获取考勤类型
     */
    @m.c.m_2("/attendance/type")
    g.b.k_2<ApiResponse<AttendanceTimeTypes>>
    getAttendanceTypes(@m.c.a_2 GroupFilter filter);

    /**
     * Users of the attendance group named in the filter.
     */
    @m.c.m_2("/attendance/group/users")
    g.b.k_2<ApiResponse<GroupDetailResponse>>
    listAttendanceGroupUsers(@m.c.a_2 GroupFilter filter);

    /**
     * Saving answers with GroupDetailResponse, the same type as the group user list.
     */
    @m.c.m_2("/attendance/save/record")
    g.b.k_2<ApiResponse<GroupDetailResponse>>
    saveAttendanceRecord(@m.c.a_2 AttendanceQuery query);

    /**
     * Takes the same AttendanceQuery as saving. The sign-in or sign-back answer comes back as
     * MessagePosition.
     */
    @m.c.m_2("/attendance/isSignInOrSignBack")
    g.b.k_2<ApiResponse<MessagePosition>>
    isSignInOrSignBack(@m.c.a_2 AttendanceQuery query);
}
