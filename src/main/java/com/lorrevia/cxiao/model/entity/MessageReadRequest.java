/*
 * Carries the uuid of a single message, set through its one setter.
 */
package com.lorrevia.cxiao.model.entity;

public class MessageReadRequest {
    private String msgUuid;

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

}
