/*
 * The network step of the vote chain: KeyedStringLoader flatMaps each VoteRecordRequest into the
 * vote API's response observable returned here.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageListResponse;
import com.lorrevia.cxiao.model.entity.VoteRecordRequest;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

class VoteRecordMapper implements Function<VoteRecordRequest, ObservableSource<ApiResponse<MessageListResponse>>> {
    final KeyedStringLoader loader;

    VoteRecordMapper(KeyedStringLoader loader) {
        this.loader = loader;
    }

    @Override
    public ObservableSource<ApiResponse<MessageListResponse>> apply(
            VoteRecordRequest voteRecordRequest) throws Exception {
        // A new vote call is made for each request that reaches this mapper.
        return ApiClient.voteApi()
                .vote(voteRecordRequest);
    }
}
