package com.lorrevia.cxiao.model.error;

import com.lorrevia.cxiao.model.entity.ApiResponse;

/**
 * Thrown for a response whose code is not the success code. The server's message is kept so the
 * UI may show it.
 */
public class ReturnCodeException extends RuntimeException {

    private final ApiResponse response;

    public ReturnCodeException(ApiResponse response) {
        super(response == null ? null : "code: " + response.getCode() + ", msg: " + response.getMsg());
        this.response = response;
    }

    public ApiResponse getResponse() {
        return response;
    }

    public String getServerMessage() {
        return response == null ? null : response.getMsg();
    }
}
