/*
 * Holds one login account record as a mutable bean. Nine fields carry columns: account, auto
 * login, user id, token, init time, three server fields and status. The remaining fields hold
 * extra session data such as device id, expiry and refresh token. Several column fields answer to
 * two or more accessor names, so one part of the code can fill the record through column-style
 * setters while another reads it through descriptive getters. It implements no interface, and
 * reset clears every field so an instance can be reused for each row.
 */
package com.lorrevia.cxiao.model.content;

/**
 * One row of the LoginAccount table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class LoginSession {

    protected String account; // account
    /**
     * Boxed autoLogin is also exposed as state through setState and getState, so the two names
     * always hold the same value.
     */
    protected Integer autoLogin; // autoLogin
    protected String uId; // uId
    /**
     * token is also read and written as the encrypted token; there is no separate field, so
     * whatever the caller stores is what both getToken and getEncryptedToken return.
     */
    protected String token; // token
    protected String iTime; // iTime
    /**
     * bs is reached through setBaseServer, setBs and setBusinessServer and through getBs,
     * getBaseServer and getBusinessServer, all sharing one value.
     */
    protected String bs; // bs
    protected String fs; // fs
    protected String h5s; // h5s
    /**
     * status is written by setStatus and setAccountStatus alike.
     */
    protected String status; // status
    /**
     * Boxed and kept separate from autoLogin, although setState also takes an Integer; setState
     * does not touch this field.
     */
    protected Integer loginType;
    protected String loginTime;
    protected String deviceId;
    protected String expireTime;
    protected String refreshToken;
    protected String schoolId;

    public String getAccount() {
        return account;
    }

    public void setAccount(String value) {
        this.account = value;
    }

    public Integer getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(Integer value) {
        this.autoLogin = value;
    }

    public String getUId() {
        return uId;
    }

    public void setUserId(String value) {
        this.uId = value;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String value) {
        this.token = value;
    }

    public String getITime() {
        return iTime;
    }

    public void setInitTime(String value) {
        this.iTime = value;
    }

    public String getBs() {
        return bs;
    }

    public void setBaseServer(String value) {
        this.bs = value;
    }

    public String getFs() {
        return fs;
    }

    public void setFileServer(String value) {
        this.fs = value;
    }

    public String getH5s() {
        return h5s;
    }

    public void setH5Server(String value) {
        this.h5s = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setUId(String value) {
        this.uId = value;
    }

    public String getUserId() {
        return uId;
    }

    public void setITime(String value) {
        this.iTime = value;
    }

    public String getInitTime() {
        return iTime;
    }

    public void setBs(String value) {
        this.bs = value;
    }

    public String getBaseServer() {
        return bs;
    }

    public void setFs(String value) {
        this.fs = value;
    }

    public String getFileServer() {
        return fs;
    }

    public void setH5s(String value) {
        this.h5s = value;
    }

    public String getH5Server() {
        return h5s;
    }

    public String getBusinessServer() {
        return bs;
    }

    public void setBusinessServer(String value) {
        this.bs = value;
    }

    public String getEncryptedToken() {
        return token;
    }

    public void setEncryptedToken(String value) {
        this.token = value;
    }

    public void setAccountStatus(String value) {
        this.status = value;
    }

    /**
     * Writes autoLogin rather than a state field of its own, so getAutoLogin returns the value set
     * here.
     */
    public void setState(Integer value) {
        this.autoLogin = value;
    }

    public Integer getState() {
        return autoLogin;
    }

    public void setLoginType(Integer value) {
        this.loginType = value;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginTime(String value) {
        this.loginTime = value;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setDeviceId(String value) {
        this.deviceId = value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setExpireTime(String value) {
        this.expireTime = value;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setRefreshToken(String value) {
        this.refreshToken = value;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setSchoolId(String value) {
        this.schoolId = value;
    }

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Clears extras such as refreshToken together with the columns, so a reused instance keeps
        // no token from the previous account.
        account = null;
        autoLogin = null;
        uId = null;
        token = null;
        iTime = null;
        bs = null;
        fs = null;
        h5s = null;
        status = null;
        loginType = null;
        loginTime = null;
        deviceId = null;
        expireTime = null;
        refreshToken = null;
        schoolId = null;
    }
}
