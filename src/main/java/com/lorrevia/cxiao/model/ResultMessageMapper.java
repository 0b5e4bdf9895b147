/*
 * Maps a message-list response to its view-detail URL string. It returns an empty string when the
 * response is null, not ok, has no body or has no URL, so downstream never receives null.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageListResponse;

import io.reactivex.functions.Function;

class ResultMessageMapper implements Function<ApiResponse<MessageListResponse>, String> {

    ResultMessageMapper(KeyedStringLoader loader) {
        this.owner = loader;
    }

    @Override
    public String apply(ApiResponse<MessageListResponse> resp) throws Exception {
        if (resp != null && resp.isOk() && resp.getBody() != null
                && resp.getBody().getViewDetailURLStr() != null) {
            return resp.getBody().getViewDetailURLStr();
        }
        return "";
    }

    final KeyedStringLoader owner;
}
