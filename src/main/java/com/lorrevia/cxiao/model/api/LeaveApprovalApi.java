/*
 * Sends an approval-status change for a leave request: it posts a MessageStatusUpdate body and
 * reads the server's reply as a MessageResponse.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.Body;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageStatusUpdate;

import io.reactivex.Observable;

public interface LeaveApprovalApi {
    @POST("/askForLeave/modifyApprovalStatus")
    Observable<ApiResponse<MessageResponse>> modifyApprovalStatus(@Body MessageStatusUpdate request);
}
