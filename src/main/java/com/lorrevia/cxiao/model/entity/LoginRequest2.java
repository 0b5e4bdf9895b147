/*
 * Write-only login request: account, password, client id, verify code, code and the
 * isFirstBindWechat flag, each filled by its own setter.
 */
package com.lorrevia.cxiao.model.entity;

public class LoginRequest2 {
    private String account;
    private String password;
    private String clientId;
    private String verifyCode;
    private String code;
    /**
     * Flag kept as a string rather than a boolean.
     */
    private String isFirstBindWechat; // 是否是首次绑定微信

    public void setAccount(String account) {
        this.account = account;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsFirstBindWechat(String isFirstBindWechat) {
        this.isFirstBindWechat = isFirstBindWechat;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
