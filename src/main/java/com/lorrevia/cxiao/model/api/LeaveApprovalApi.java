package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.a_2;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageStatusUpdate;

import g.b.k_2;

public interface LeaveApprovalApi {
    /**
     * Shares MessageStatusUpdate and MessageResponse with the work-order and message-user status
     * calls.
     */
    @m_2("/askForLeave/modifyApprovalStatus")
    k_2<ApiResponse<MessageResponse>> modifyApprovalStatus(@a_2 MessageStatusUpdate request);
}
