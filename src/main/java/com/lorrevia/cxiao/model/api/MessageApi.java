package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.a_2;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MsgInfo;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.MsgQuery;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.CommentReply;
import com.lorrevia.cxiao.model.entity.MessageTimestamp;

import g.b.k_2;

public interface MessageApi {
    /**
     * Replies here and from listComments arrive as Notice, the same type sent to createMessage and
     * updateMessage.
     */
    @m_2("/message/agree/list")
    k_2<ApiResponse<Notice>> getAgreeList(@a_2 MsgInfo msgInfo);

    @m_2("/message/agree/modify")
    k_2<ApiResponse<MessageResponse>> modifyAgree(@a_2 MsgQuery msgQuery);

    @m_2("/message/update")
    k_2<ApiResponse<MessageResponse>> updateMessage(@a_2 Notice request);

    /**
     * queryMessages, queryWithFoldMessages, querySelfMessages, querySingleMessage and setTop all
     * take MessageListQuery, and only the path sets the behaviour.
     */
    @m_2("/message/query/list")
    k_2<ApiResponse<MessageResponse>> queryMessages(@a_2 MessageListQuery request);

    /**
     * Shares its path with TimetableApi and HomeworkApi, which read the same reply as
     * UserTimeTableList and AppraiseDetail.
     */
    @m_2("/message/query/specify/list")
    k_2<ApiResponse<MessageResponse>> querySpecifyMessages(@a_2 MessageUserRequest request);

    /**
     * createComment and modifyComment share CommentReply.
     */
    @m_2("/message/comment/create")
    k_2<ApiResponse<MessageResponse>> createComment(@a_2 CommentReply commentReply);

    @m_2("/message/comment/list")
    k_2<ApiResponse<Notice>> listComments(@a_2 MessageTimestamp messageTimestamp);

    @m_2("/message/create")
    k_2<ApiResponse<MessageResponse>> createMessage(@a_2 Notice request);

    @m_2("/message/query/withFold/list")
    k_2<ApiResponse<MessageResponse>> queryWithFoldMessages(@a_2 MessageListQuery request);

    @m_2("/message/comment/modify")
    k_2<ApiResponse<MessageResponse>> modifyComment(@a_2 CommentReply commentReply);

    @m_2("/message/query/self")
    k_2<ApiResponse<MessageResponse>> querySelfMessages(@a_2 MessageListQuery request);

    @m_2("/message/query/single")
    k_2<ApiResponse<MessageResponse>> querySingleMessage(@a_2 MessageListQuery request);

    @m_2("/message/setTop")
    k_2<ApiResponse<MessageResponse>> setTop(@a_2 MessageListQuery request);
}
