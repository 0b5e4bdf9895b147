package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageListResponse;
import com.lorrevia.cxiao.model.entity.VoteRecordRequest;

import g.b.d.g_2;
import g.b.n;

/**
 * Sends each vote request to the message API and returns the server call, so one response follows
 * each request.
 */
class VoteRecordMapper implements g_2<VoteRecordRequest, n<ApiResponse<MessageListResponse>>> {
    final KeyedStringLoader loader;

    VoteRecordMapper(KeyedStringLoader loader) {
        this.loader = loader;
    }

    @Override
    public n<ApiResponse<MessageListResponse>> apply(
            VoteRecordRequest voteRecordRequest) throws Exception {
        return ApiClient.getMessageApi()
                .submitVote(voteRecordRequest);
    }
}
