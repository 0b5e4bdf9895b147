/*
 * Pairs a message id with a boxed Long timestamp, both readable and writable. The timestamp is
 * null until set, so unboxing it without a check throws.
 */
package com.lorrevia.cxiao.model.entity;

public class MessageTimestamp {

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

    public String getMsgUuid() {
        return msgUuid;
    }
}
