package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.a_2;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageStatusUpdate;

import g.b.k_2;

public interface MessageUserApi {
    /**
     * Same name and types as WorkOrderApi and LeaveApprovalApi, so only the path tells them apart.
     */
    @m_2("/messageUser/modifyMessageUserStatus")
    k_2<ApiResponse<MessageResponse>> modifyMessageUserStatus(@a_2 MessageStatusUpdate request);
}
