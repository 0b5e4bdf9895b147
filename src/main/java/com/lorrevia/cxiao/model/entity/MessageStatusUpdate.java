/*
 * Write-only request that sets the status string for one message-user link identified by
 * msgUserUuid.
 */
package com.lorrevia.cxiao.model.entity;

public class MessageStatusUpdate {

    private String msgUserUuid;
    private String status;

    public void setMsgUserUuid(String msgUserUuid) {
        this.msgUserUuid = msgUserUuid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
