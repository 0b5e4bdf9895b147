package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VoteMessage;

/**
 * Turns each vote message into the vote API's saveVoteItem call, so a flat-mapping chain continues
 * with the server's response to saving that message.
 */
class ResponseFetchMapper implements io.reactivex.functions.Function<VoteMessage, io.reactivex.ObservableSource<ApiResponse<VoteMessage>>> {

    final PostModel owner;

    ResponseFetchMapper(PostModel owner) {
        this.owner = owner;
    }

    @Override
    public io.reactivex.ObservableSource<ApiResponse<VoteMessage>> apply(VoteMessage message) throws Exception {
        return ApiClient.voteApi().saveVoteItem(message);
    }

}
