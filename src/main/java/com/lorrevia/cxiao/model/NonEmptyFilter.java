/*
 * Predicate over message responses: true only with a body, isOk true and a non-null, non-empty
 * message list.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;

import io.reactivex.functions.Function;

class NonEmptyFilter implements Function<ApiResponse<MessageResponse>, Boolean> {
    final ParsedResponseLoader owner;

    NonEmptyFilter(ParsedResponseLoader owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(ApiResponse<MessageResponse> resp)
            throws Exception {
        // check resp status
        if (resp.getBody() == null ||
                !resp.isOk() ||
                resp.getBody().getMessages() == null ||
                resp.getBody().getMessages().isEmpty()) {
            // The body is tested first, so getMessages is never reached on a missing body.
            return false;
        } else {
            return true;
        }
    }
}
