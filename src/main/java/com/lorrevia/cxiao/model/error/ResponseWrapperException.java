package com.lorrevia.cxiao.model.error;

import com.lorrevia.cxiao.model.entity.ApiResponse;

/**
 * Carries a response whose code ends the session (kicked offline), so observers can hand the
 * original response to the kick handling instead of showing an error text.
 */
public class ResponseWrapperException extends RuntimeException {

    private final ApiResponse response;

    public ResponseWrapperException(ApiResponse response) {
        super(response == null ? null : response.getMsg());
        this.response = response;
    }

    public ApiResponse getResponse() {
        return response;
    }
}
