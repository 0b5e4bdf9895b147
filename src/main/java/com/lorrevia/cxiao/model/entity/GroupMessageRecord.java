/*
 * Extends UserInfo2 with one message record as seen by a group member. It holds message and record
 * ids, status, type, send time, text, an extension string, the member as another UserInfo2, and a
 * ReasonMessage. Only extension and type can be set here. sendTime stays a string, so ordering by
 * time needs parsing first.
 */
package com.lorrevia.cxiao.model.entity;

public class GroupMessageRecord extends UserInfo2 {

    private String extension;
    /**
     * Holds a second UserInfo2 alongside the inherited one.
     */
    private UserInfo2 groupUser;
    private String msgUserUuid;
    private String msgUuid;
    private ReasonMessage schoolPassInfo;
    private String status;
    private String type;
    private String userName;

    public UserInfo2 getGroupUser() {
        return groupUser;
    }

    public String getMsgUserUuid() {
        return msgUserUuid;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public ReasonMessage getSchoolPassInfo() {
        return schoolPassInfo;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String msgRecordId;

    private String relationId;

    private String messageId;

    private String sendTime;

    private String contentText;

    public String getMsgRecordId() {
        return msgRecordId;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getContentText() {
        return contentText;
    }

    public String getExtension() {
        return extension;
    }
}
