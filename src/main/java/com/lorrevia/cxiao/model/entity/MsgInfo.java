/*
 * Pairs a message id with a timestamp, and both have a getter and a setter.
 */
package com.lorrevia.cxiao.model.entity;

public class MsgInfo {
    /**
     * Boxed Long, so getTimestamp returns null until a value is set.
     */
    private Long timestamp;
    private String msgUuid;

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMsgUuid() {
        return this.msgUuid;
    }
}
