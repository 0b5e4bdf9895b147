/*
 * Updates a message user's status by posting a MessageStatusUpdate, and reads the reply as
 * MessageResponse, like the leave-approval and work-order status calls.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.Body;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageStatusUpdate;

import io.reactivex.Observable;

public interface MessageUserApi {
    @POST("/messageUser/modifyMessageUserStatus")
    Observable<ApiResponse<MessageResponse>> modifyMessageUserStatus(@Body MessageStatusUpdate request);
}
