/*
 * Time data for one message: date, message id, time id, type, a TeachingTime and its value, plus
 * an extra string and BaseEntity fields.
 */
package com.lorrevia.cxiao.model.entity;

// 消息时间数据
public class MessageTimeRecord extends BaseEntity {

    private String messageTime; // 消息日期
    private String msgUuid; // 消息ID
    private String msgTimeUuid;

    private String type;
    /**
     * Holds the full TeachingTime object, separate from teachingTimeValue, which is a string.
     */
    private TeachingTime teachingTime;

    public void setTeachingTime(TeachingTime teachingTime) {
        this.teachingTime = teachingTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public String getMsgTimeUuid() {
        return msgTimeUuid;
    }

    public String getType() {
        return type;
    }

    private String teachingTimeValue;

    /**
     * extra is free-form text read through getExtra; this class never sets it.
     */
    private String extra;

    public String getTeachingTimeValue() {
        return teachingTimeValue;
    }

    public String getExtra() {
        return extra;
    }
}
