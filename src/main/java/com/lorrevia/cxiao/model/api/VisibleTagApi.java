/*
 * Client for visibility tags on messages. It lists a group's tags, lists the users who can see a
 * message, and adds users or changes and deletes tags by posting a VisibleTagChange. Every call
 * reads its reply as VisibleTagsResult.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.Body;
import retrofit2.http.Query;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VisibleTagChange;
import com.lorrevia.cxiao.model.entity.VisibleTagsResult;

import io.reactivex.Observable;

public interface VisibleTagApi {
    @POST("/visibleTag/deleteTag")
    Observable<ApiResponse<VisibleTagsResult>> deleteTag(@Body VisibleTagChange request);

    /**
     * The query key is msgUuid even though the Java parameter is named msgId.
     */
    @GET("/visibleTag/message/visibleUserList")
    Observable<ApiResponse<VisibleTagsResult>> getVisibleUserList(@Query("msgUuid") String msgId);

    @POST("/visibleTag/modifyTag")
    Observable<ApiResponse<VisibleTagsResult>> modifyTag(@Body VisibleTagChange request);

    @GET("/visibleTag/listTag")
    Observable<ApiResponse<VisibleTagsResult>> listTags(@Query("groupNo") String groupNo);

    @POST("/visibleTag/addVisibleUser")
    Observable<ApiResponse<VisibleTagsResult>> addVisibleUser(@Body VisibleTagChange request);
}
