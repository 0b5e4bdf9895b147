/*
 * Client for votes. It saves a VoteMessage, lists its items for a message, deletes one item, asks
 * who may vote and records a vote. Each call posts a JSON body and gets back a typed ApiResponse.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.Body;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VoteMessage;
import com.lorrevia.cxiao.model.entity.DeleteFlag;
import com.lorrevia.cxiao.model.entity.MessageReadRequest;
import com.lorrevia.cxiao.model.entity.GroupUserTypeQuery;
import com.lorrevia.cxiao.model.entity.IndexGroupUsersResponse;
import com.lorrevia.cxiao.model.entity.VoteRecordRequest;
import com.lorrevia.cxiao.model.entity.MessageListResponse;

import io.reactivex.Observable;

public interface VoteApi {
    /**
     * Deletion posts a single nested VoteMessage.VoteItem and reads back a DeleteFlag rather than
     * the updated VoteMessage.
     */
    @POST("/vote/deleteVoteItem")
    Observable<ApiResponse<DeleteFlag>> deleteVoteItem(@Body VoteMessage.VoteItem request);

    @POST("/vote/saveVoteItem")
    Observable<ApiResponse<VoteMessage>> saveVoteItem(@Body VoteMessage request);

    @POST("/vote/getVoteItemList")
    Observable<ApiResponse<VoteMessage>> getVoteItemList(@Body MessageReadRequest request);

    @POST("/vote/voterRange")
    Observable<ApiResponse<IndexGroupUsersResponse>> getVoterRange(@Body GroupUserTypeQuery request);

    @POST("/vote/vote")
    Observable<ApiResponse<MessageListResponse>> vote(@Body VoteRecordRequest request);
}
