/*
 * Write-only request naming a user by id, with that user's type and an app type, all as strings.
 */
package com.lorrevia.cxiao.model.entity;

public class UserTypeRequest {

    private String appType;
    private String userType;
    private String userUniqueId;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }
}
