/*
 * Write-only request carrying a single message id.
 */
package com.lorrevia.cxiao.model.entity;

public class MessageUuidRequest {

    private String msgUuid;

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }
}
