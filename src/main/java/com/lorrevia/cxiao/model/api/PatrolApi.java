/*
 * Retrofit endpoints for patrol records and their remarks, plus one call under the message path
 * that creates a notice. Each method posts its request object as the body and returns an RxJava
 * Observable of an ApiResponse-wrapped result. The three item listings all reply with
 * CategoryDetail and differ in path and filter type.
 */
package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.CategoryDetail;
import com.lorrevia.cxiao.model.entity.DeleteRecordRequest;
import com.lorrevia.cxiao.model.entity.MessageInfo;
import com.lorrevia.cxiao.model.entity.MessageStamp;
import com.lorrevia.cxiao.model.entity.MessageUuidRequest;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.PatrolItemRemarks;
import com.lorrevia.cxiao.model.entity.RemarkModify;
import com.lorrevia.cxiao.model.entity.ScreenRequest;

public interface PatrolApi {

    /**
     * 查询巡视记录项
     */
    @retrofit2.http.POST("/patrol/listPatrolItems")
    io.reactivex.Observable<ApiResponse<CategoryDetail>>
    listPatrolItems(@retrofit2.http.Body ScreenRequest req);
    /**
     * Same ScreenRequest body and CategoryDetail reply as listPatrolItems, but served from a
     * different server path.
     */
    @retrofit2.http.POST("/patrol/listDefaultPatrolItems")
    io.reactivex.Observable<ApiResponse<CategoryDetail>>
    listDefaultPatrolItems(@retrofit2.http.Body ScreenRequest req);

    /**
     * Selects records by a MessageUuidRequest body instead of a ScreenRequest. The reply type
     * matches the other item listings.
     */
    @retrofit2.http.POST("/patrol/listSpecifyMessagePatrolItemStatusRecords")
    io.reactivex.Observable<ApiResponse<CategoryDetail>>
    listSpecifyMessagePatrolItemStatusRecords(@retrofit2.http.Body MessageUuidRequest body);

    /**
     * Remarks are looked up by a MessageStamp body and come back as PatrolItemRemarks.
     */
    @retrofit2.http.POST("/patrol/listPatrolMessageRemarks")
    io.reactivex.Observable<ApiResponse<PatrolItemRemarks>>
    listPatrolMessageRemarks(@retrofit2.http.Body MessageStamp body);

    /**
     * Takes a DeleteRecordRequest. The result arrives as a RemarkModify inside ApiResponse.
     */
    @retrofit2.http.POST("/patrol/deletePatrolMessageRemarks")
    io.reactivex.Observable<ApiResponse<RemarkModify>>
    deletePatrolMessageRemarks(@retrofit2.http.Body DeleteRecordRequest req);

    /**
     * 创建一条系统通知
     */
    @retrofit2.http.POST("/message/create")
    io.reactivex.Observable<ApiResponse<MessageInfo>>
    createMessage(@retrofit2.http.Body Notice req);
}
