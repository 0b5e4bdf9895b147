/*
 * Generic envelope for a server reply: a status code, a typed body and a message, mapped from the
 * JSON keys code, body and msg.
 */
package com.lorrevia.cxiao.model.entity;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    public static final String OK = "1";

    @SerializedName("code")
    private String _cx_base_resp_code;

    @SerializedName("body")
    private T      _cx_base_resp_body;

    @SerializedName("msg")
    private String _cx_base_resp_msg;

    public T getBody() {
        return _cx_base_resp_body;
    }

    public String getCode() {
        return _cx_base_resp_code;
    }

    public String getMsg() {
        return _cx_base_resp_msg;
    }

    /**
     * Success means the code equals OK exactly, so a null or missing code gives false.
     */
    public boolean isOk(){
        return OK.equals(_cx_base_resp_code);
    }
}
