package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.a_2;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VoteMessage;
import com.lorrevia.cxiao.model.entity.DeleteFlag;
import com.lorrevia.cxiao.model.entity.MessageReadRequest;
import com.lorrevia.cxiao.model.entity.GroupUserTypeQuery;
import com.lorrevia.cxiao.model.entity.IndexGroupUsersResponse;
import com.lorrevia.cxiao.model.entity.VoteRecordRequest;
import com.lorrevia.cxiao.model.entity.MessageListResponse;

import g.b.k_2;

public interface VoteApi {
    /**
     * Takes a single VoteMessage.VoteItem, while saving takes the whole VoteMessage.
     */
    @m_2("/vote/deleteVoteItem")
    k_2<ApiResponse<DeleteFlag>> deleteVoteItem(@a_2 VoteMessage.VoteItem request);

    @m_2("/vote/saveVoteItem")
    k_2<ApiResponse<VoteMessage>> saveVoteItem(@a_2 VoteMessage request);

    @m_2("/vote/getVoteItemList")
    k_2<ApiResponse<VoteMessage>> getVoteItemList(@a_2 MessageReadRequest request);

    @m_2("/vote/voterRange")
    k_2<ApiResponse<IndexGroupUsersResponse>> getVoterRange(@a_2 GroupUserTypeQuery request);

    /**
     * Replies with a MessageListResponse, not a VoteMessage. getVoteItemList is the call that
     * yields vote items.
     */
    @m_2("/vote/vote")
    k_2<ApiResponse<MessageListResponse>> vote(@a_2 VoteRecordRequest request);
}
