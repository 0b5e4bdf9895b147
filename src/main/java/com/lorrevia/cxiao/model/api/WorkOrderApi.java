/*
 * Client for work orders: it updates a message user's status and lists all reminder times for a
 * school.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.Body;
import retrofit2.http.Query;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageStatusUpdate;
import com.lorrevia.cxiao.model.entity.WorkOrderCategoriesResponse;

import io.reactivex.Observable;

public interface WorkOrderApi {
    /**
     * The method name and body type match MessageUserApi, but the path sits under /workOrders.
     */
    @POST("/workOrders/modifyMessageUserStatus")
    Observable<ApiResponse<MessageResponse>> modifyMessageUserStatus(@Body MessageStatusUpdate request);

    @GET("/workOrders/listAllRemindTimes")
    Observable<ApiResponse<WorkOrderCategoriesResponse>> listAllRemindTimes(@Query("schoolId") String schoolId);
}
