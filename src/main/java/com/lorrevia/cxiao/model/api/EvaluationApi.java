/*
 * Client for class evaluation. The POST calls send request objects as JSON bodies to save, modify
 * or query class remarks, or to save a class record. The GET calls pass plain query parameters to
 * list a school's appraisal items, to list class columns for a date, and to fetch one column
 * item's result for a group. Each call returns an Observable that wraps the reply in ApiResponse.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.Body;
import retrofit2.http.Query;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.RemarkList;
import com.lorrevia.cxiao.model.entity.DeleteRecordRequest;
import com.lorrevia.cxiao.model.entity.AppraiseSubmitRequest;
import com.lorrevia.cxiao.model.entity.AppraiseResult;
import com.lorrevia.cxiao.model.entity.GroupDateRequest;
import com.lorrevia.cxiao.model.entity.AppraiseOverview;

import io.reactivex.Observable;

public interface EvaluationApi {
    /**
     * Saving, modifying and querying class remarks all return RemarkList, so the caller handles
     * one reply type for the three calls.
     */
    @POST("/evaluation/save/class/remark")
    Observable<ApiResponse<RemarkList>> saveClassRemark(@Body Notice request);

    /**
     * Modification posts a DeleteRecordRequest rather than a Notice, so its request type differs
     * from save even though the reply type matches.
     */
    @POST("/evaluation/modify/class/remark")
    Observable<ApiResponse<RemarkList>> modifyClassRemark(@Body DeleteRecordRequest request);

    @POST("/evaluation/save/class/record")
    Observable<ApiResponse<AppraiseResult>> saveClassRecord(@Body AppraiseSubmitRequest request);

    @POST("/evaluation/query/class/remark")
    Observable<ApiResponse<RemarkList>> queryClassRemark(@Body GroupDateRequest request);

    @GET("/evaluation/class/listSchoolAppraiseItem")
    Observable<ApiResponse<AppraiseResult>> listSchoolAppraiseItems(@Query("schoolId") String schoolId);

    /**
     * schoolId is a Long here but a String in listSchoolAppraiseItems, so callers must pass it in
     * the matching type; Retrofit leaves any null argument out of the query string.
     */
    @GET("/evaluation/class/columns")
    Observable<ApiResponse<AppraiseOverview>> getClassColumns(@Query("columnType") String type,
                                                       @Query("schoolId") Long schoolId,
                                                       @Query("date") String date,
                                                       @Query("isAll") String isAll);

    /**
     * Narrows the columns call to one item (itemUuid) in one group (groupNo), and shares schoolId,
     * date and isAll with getClassColumns, so callers can pass the same values they used there.
     */
    @GET("/evaluation/class/column/result")
    Observable<ApiResponse<AppraiseResult>> getClassColumnResult(@Query("groupNo") String groupNo,
                                                          @Query("itemUuid") String itemUuid,
                                                          @Query("schoolId") Long schoolId,
                                                          @Query("date") String date,
                                                          @Query("isAll") String isAll);
}
