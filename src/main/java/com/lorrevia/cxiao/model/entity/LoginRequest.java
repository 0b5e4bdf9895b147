/*
 * Carries a mobile number, a code and a password for login; any field whose setter is not called
 * stays null.
 */
package com.lorrevia.cxiao.model.entity;

public class LoginRequest {
    private String code;
    private String mobile;
    private String password;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
