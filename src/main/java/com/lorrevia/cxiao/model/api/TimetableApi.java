package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.a_2;
import app.marker.r;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupHistoryQuery;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.UserTimeTableList;
import com.lorrevia.cxiao.model.entity.MessageQueryRequest;

import g.b.k_2;

public interface TimetableApi {
    @m_2("/timetable/listTimeTableMessages")
    k_2<ApiResponse<MessageResponse>> listTimeTableMessages(@a_2 GroupHistoryQuery request);

    /**
     * Same path and request type as MessageApi and HomeworkApi querySpecifyMessages, but here the
     * reply is read as UserTimeTableList.
     */
    @m_2("/message/query/specify/list")
    k_2<ApiResponse<UserTimeTableList>> querySpecifyMessages(@a_2 MessageUserRequest request);

    @m_2("/timetable/getUserTimeTableHistories")
    k_2<ApiResponse<MessageResponse>> getUserTimeTableHistories(@a_2 MessageQueryRequest request);

    /**
     * Takes only msgUuid, with no request object alongside it.
     */
    @m_2("/timetable/cancelOperateTimeTable")
    k_2<ApiResponse<MessageResponse>> cancelOperateTimeTable(@r("msgUuid") String msgUuid);
}
