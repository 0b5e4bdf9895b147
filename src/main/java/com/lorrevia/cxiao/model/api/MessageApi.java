/*
 * Client for group messages and their likes and comments. Every call is a POST with a JSON body,
 * and most read the reply as MessageResponse. The path alone picks the operation, because several
 * calls share one request type. The agree list and the comment list return Notice instead.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.Body;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MsgInfo;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.MsgQuery;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.CommentReply;
import com.lorrevia.cxiao.model.entity.MessageTimestamp;

import io.reactivex.Observable;

public interface MessageApi {
    @POST("/message/agree/list")
    Observable<ApiResponse<Notice>> getAgreeList(@Body MsgInfo msgInfo);

    @POST("/message/agree/modify")
    Observable<ApiResponse<MessageResponse>> modifyAgree(@Body MsgQuery msgQuery);

    @POST("/message/update")
    Observable<ApiResponse<MessageResponse>> updateMessage(@Body Notice request);

    /**
     * The list, fold-list, self, single and setTop calls all post a MessageListQuery, so one
     * request type drives all five and only the path tells them apart.
     */
    @POST("/message/query/list")
    Observable<ApiResponse<MessageResponse>> queryMessages(@Body MessageListQuery request);

    /**
     * This path is shared with HomeworkApi and TimetableApi; here the reply is read as
     * MessageResponse.
     */
    @POST("/message/query/specify/list")
    Observable<ApiResponse<MessageResponse>> querySpecifyMessages(@Body MessageUserRequest request);

    /**
     * Creating and modifying a comment both post a CommentReply, while listComments posts a
     * MessageTimestamp and reads back a Notice.
     */
    @POST("/message/comment/create")
    Observable<ApiResponse<MessageResponse>> createComment(@Body CommentReply commentReply);

    @POST("/message/comment/list")
    Observable<ApiResponse<Notice>> listComments(@Body MessageTimestamp messageTimestamp);

    @POST("/message/create")
    Observable<ApiResponse<MessageResponse>> createMessage(@Body Notice request);

    @POST("/message/query/withFold/list")
    Observable<ApiResponse<MessageResponse>> queryWithFoldMessages(@Body MessageListQuery request);

    @POST("/message/comment/modify")
    Observable<ApiResponse<MessageResponse>> modifyComment(@Body CommentReply commentReply);

    @POST("/message/query/self")
    Observable<ApiResponse<MessageResponse>> querySelfMessages(@Body MessageListQuery request);

    @POST("/message/query/single")
    Observable<ApiResponse<MessageResponse>> querySingleMessage(@Body MessageListQuery request);

    @POST("/message/setTop")
    Observable<ApiResponse<MessageResponse>> setTop(@Body MessageListQuery request);
}
