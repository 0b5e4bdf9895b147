package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.a_2;
import app.marker.r;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.entity.MessageWrapper;
import com.lorrevia.cxiao.model.entity.SchoolSettingRequest;
import com.lorrevia.cxiao.model.entity.AppraiseDetail;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.SchoolOpenStatus;
import com.lorrevia.cxiao.model.entity.HomeworkRecordList;

import g.b.k_2;

public interface HomeworkApi {
    /**
     * queryWorkNum and queryWorkInfo take the same MessageListQuery type used by MessageApi.
     */
    @m_2("/homeWorkOnline/query/work/num")
    k_2<ApiResponse<MessageWrapper>> queryWorkNum(@a_2 MessageListQuery messageListQuery);

    @m_2("/homeWorkOnline/save/work/evaluate")
    k_2<ApiResponse<AppraiseDetail>> saveWorkEvaluate(@a_2 SchoolSettingRequest request);

    /**
     * A third binding of /message/query/specify/list, where the reply is read as AppraiseDetail.
     */
    @m_2("/message/query/specify/list")
    k_2<ApiResponse<AppraiseDetail>> querySpecifyMessages(@a_2 MessageUserRequest request);

    /**
     * schoolId goes as a String, unlike the Long in the EvaluationApi column queries.
     */
    @m_2("/homeWorkOnline/query/evaluate/isopen")
    k_2<ApiResponse<SchoolOpenStatus>> queryEvaluateIsOpen(@r("schoolId") String schoolId);

    @m_2("/homeWorkOnline/query/work/info")
    k_2<ApiResponse<HomeworkRecordList>> queryWorkInfo(@a_2 MessageListQuery messageListQuery);
}
