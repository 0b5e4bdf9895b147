/*
 * Maps a publish response to the message uuid in its body; it is the last step of FeedTextLoader's
 * remote stream.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageInfo;

import io.reactivex.functions.Function;

class FeedPublishIdExtractor implements Function<ApiResponse<MessageInfo>, String> {
    final FeedPublishRepository.FeedTextLoader loader;

    FeedPublishIdExtractor(FeedPublishRepository.FeedTextLoader _loader) {
        loader = _loader;
    }

    @Override
    public String apply(ApiResponse<MessageInfo> response) throws Exception {
        MessageInfo body = response.getBody();
        // A response without a body gives null instead of throwing.
        return body != null ? body.getMsgUuid() : null;
    }
}
