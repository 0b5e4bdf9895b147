/*
 * Turns the response of a message publish into a FeedRepository.PublishResult. The result is
 * created as an inner instance of the owning task's feed repository. Its ready flag is copied from
 * isOk, and the whole response is kept, so a failed response is still returned with ready set to
 * false.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;

class FeedLoadResultMapper implements io.reactivex.functions.Function<ApiResponse<MessageResponse>, FeedRepository.PublishResult> {
    final FeedModel.FeedLoadTask task;

    FeedLoadResultMapper(FeedModel.FeedLoadTask task) {
        this.task = task;
    }

    @Override
    public FeedRepository.PublishResult apply(ApiResponse<MessageResponse> messageResponseApiResponse) throws Exception {
        FeedRepository.PublishResult result = this.task.responseStore.feedRepository().new PublishResult();
        result.setReady(messageResponseApiResponse.isOk());
        result.setResult(messageResponseApiResponse);
        return result;
    }
}
