/*
 * Holds a message id and a Long timestamp that may be null; the id can only be set, while the
 * timestamp can be both set and read.
 */
package com.lorrevia.cxiao.model.entity;

public class MessageStamp {
    private String msgUuid;
    private Long timestamp;

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
