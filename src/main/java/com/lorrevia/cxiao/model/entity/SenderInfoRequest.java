/*
 * Carries a sender's user type and unique id, both filled through setters.
 */
package com.lorrevia.cxiao.model.entity;

public class SenderInfoRequest {
    private String fromUserType;
    private String fromUserUniqueId;


    public void setFromUserType(String fromUserType) {
        this.fromUserType = fromUserType;
    }

    public void setFromUserUniqueId(String fromUserUniqueId) {
        this.fromUserUniqueId = fromUserUniqueId;
    }
}
