package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.e_2;
import app.marker.a_2;
import app.marker.r;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageStatusUpdate;
import com.lorrevia.cxiao.model.entity.WorkOrderCategoriesResponse;

import g.b.k_2;

public interface WorkOrderApi {
    /**
     * Same name and types as the MessageUserApi and LeaveApprovalApi methods. Only the path
     * differs, so choose the interface by message kind.
     */
    @m_2("/workOrders/modifyMessageUserStatus")
    k_2<ApiResponse<MessageResponse>> modifyMessageUserStatus(@a_2 MessageStatusUpdate request);

    @e_2("/workOrders/listAllRemindTimes")
    k_2<ApiResponse<WorkOrderCategoriesResponse>> listAllRemindTimes(@r("schoolId") String schoolId);
}
