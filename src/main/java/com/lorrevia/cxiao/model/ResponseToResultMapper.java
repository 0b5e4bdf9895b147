package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.FeedPublishInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VoteMessage;

/**
 * Converts a vote-save response into a PostResult whose success flag mirrors isOk(). Only an OK
 * response with a body gets the original publish info and the returned VoteMessage attached. An OK
 * response without a body yields a succeeded result with neither set.
 */
class ResponseToResultMapper implements io.reactivex.functions.Function<ApiResponse<VoteMessage>, PostModel.PostResult> {

    final PostModel owner;
    final FeedPublishInfo config;

    ResponseToResultMapper(PostModel owner, FeedPublishInfo config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public PostModel.PostResult apply(ApiResponse<VoteMessage> response)
            throws Exception {
        PostModel.PostResult result = new PostModel.PostResult();
        result.setSucceeded(response.isOk());
        if (response.isOk() && response.getBody() != null) {
            result.setPost(config);
            result.setResult(response.getBody());
        }
        return result;
    }
}
