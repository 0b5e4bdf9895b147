/*
 * Holds one message-user record in plain string fields, stored exactly as given. Its short column
 * fields each answer to several accessor names, and some names suggest another meaning. For
 * example, setMsgUuid writes fId and setUserName writes usuuid, so values written through
 * different aliases overwrite each other. A second group of fields, from receiverId to
 * senderAvatar, has one setter and one getter each and is independent of the columns, so
 * getMessageId and getSenderId do not reflect oId or fId. reset() nulls every field.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the MsgUser table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class ChatMessage implements OwnedEntity {

    /**
     * Written by setMsgUniq and setMsgUserUuid, and read by getMsgUniq and getMsgUserUuid.
     */
    protected String msguniq; // msguniq
    protected String otp; // _otp
    /**
     * Read alike by getCTm, getCreatedTime and getCreateTime, and set by setCreatedTime or setCTm.
     */
    protected String cTm; // cTm
    /**
     * Read alike by getMTm, getModifiedTime and getModifyTime.
     */
    protected String mTm; // mTm
    /**
     * Three setters write here: setId, setOId and setMsgRecordId. The last call wins, and getOId
     * and getId return the result.
     */
    protected String oId; // oId
    /**
     * Returned by getGJson, getGroupJson and getGroup, and set by setGroupJson or setGJson.
     */
    protected String gjson; // gjson
    /**
     * Written by setFromId, setFId and setMsgUuid, and read by getFId, getFromId and getFeedId.
     * Values passed to setFromId and setMsgUuid therefore replace each other.
     */
    protected String fId; // fId
    protected String status; // status
    protected String type; // type
    protected String uId; // uId
    /**
     * Read by getUT and getUserType, and set by setUserType or setUT.
     */
    protected String uT; // uT
    /**
     * Written by setUserUuid, setUsUuid and setUserName, and read by getUsUuid, getUserUuid and
     * getUserUniqueId. There is no separate user-name field, so setUserName replaces any uuid
     * stored before it.
     */
    protected String usuuid; // usuuid
    /**
     * Read by getGUser and getGroupUser, and set by setGroupUser or setGUser.
     */
    protected String guser; // guser
    protected String schoolPassInfo; // schoolPassInfo
    /**
     * Independent of otp: setOwnerType writes otp, while setOwnerId writes this field.
     */
    protected String ownerId;
    protected String relationId;
    protected String contentText;
    protected String groupName;
    protected String schoolName;
    protected String receiverId;
    /**
     * Separate from oId and msguniq. setMessageId changes only this field, and getMessageId reads
     * only this field.
     */
    protected String messageId;
    /**
     * Separate from fId, so setFromId does not change what getSenderId returns.
     */
    protected String senderId;
    /**
     * content and contentText are distinct fields, so setContentText does not alter what
     * getContent returns.
     */
    protected String content;
    protected String sendTime;
    protected String senderName;
    protected String contentType;
    protected String extra;
    protected String localPath;
    protected String remoteUrl;
    protected String conversationId;
    protected String readFlag;
    protected String senderAvatar;

    public String getMsgUniq() {
        return msguniq;
    }

    public void setMsgUniq(String value) {
        this.msguniq = value;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String value) {
        this.otp = value;
    }

    public String getCTm() {
        return cTm;
    }

    public void setCreatedTime(String value) {
        this.cTm = value;
    }

    public String getMTm() {
        return mTm;
    }

    public void setModifiedTime(String value) {
        this.mTm = value;
    }

    public String getOId() {
        return oId;
    }

    public void setId(String value) {
        this.oId = value;
    }

    public String getGJson() {
        return gjson;
    }

    public void setGroupJson(String value) {
        this.gjson = value;
    }

    public String getFId() {
        return fId;
    }

    public void setFromId(String value) {
        this.fId = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getUId() {
        return uId;
    }

    public void setUserId(String value) {
        this.uId = value;
    }

    public String getUT() {
        return uT;
    }

    public void setUserType(String value) {
        this.uT = value;
    }

    public String getUsUuid() {
        return usuuid;
    }

    public void setUserUuid(String value) {
        this.usuuid = value;
    }

    public String getGUser() {
        return guser;
    }

    public void setGroupUser(String value) {
        this.guser = value;
    }

    public String getSchoolPassInfo() {
        return schoolPassInfo;
    }

    public void setSchoolPassInfo(String value) {
        this.schoolPassInfo = value;
    }

    public void setCTm(String value) {
        this.cTm = value;
    }

    public String getCreatedTime() {
        return cTm;
    }

    public void setMTm(String value) {
        this.mTm = value;
    }

    public String getModifiedTime() {
        return mTm;
    }

    public void setOId(String value) {
        this.oId = value;
    }

    public String getId() {
        return oId;
    }

    public void setGJson(String value) {
        this.gjson = value;
    }

    public String getGroupJson() {
        return gjson;
    }

    public void setFId(String value) {
        this.fId = value;
    }

    public String getFromId() {
        return fId;
    }

    public void setUId(String value) {
        this.uId = value;
    }

    public String getUserId() {
        return uId;
    }

    public void setUT(String value) {
        this.uT = value;
    }

    public String getUserType() {
        return uT;
    }

    public void setUsUuid(String value) {
        this.usuuid = value;
    }

    public String getUserUuid() {
        return usuuid;
    }

    public void setGUser(String value) {
        this.guser = value;
    }

    public String getGroupUser() {
        return guser;
    }

    public void setOwnerType(String value) {
        this.otp = value;
    }

    public String getOwnerType() {
        return otp;
    }

    public void setOwnerId(String value) {
        this.ownerId = value;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setMsgUserUuid(String value) {
        this.msguniq = value;
    }

    public String getMsgUserUuid() {
        return msguniq;
    }

    public void setMsgUuid(String value) {
        this.fId = value;
    }

    public String getFeedId() {
        return fId;
    }

    public void setMsgRecordId(String value) {
        this.oId = value;
    }

    public void setRelationId(String value) {
        this.relationId = value;
    }

    public void setContentText(String value) {
        this.contentText = value;
    }

    public void setGroupName(String value) {
        this.groupName = value;
    }

    public void setSchoolName(String value) {
        this.schoolName = value;
    }

    public void setUserName(String value) {
        this.usuuid = value;
    }

    public String getUserUniqueId() {
        return usuuid;
    }

    public String getCreateTime() {
        return cTm;
    }

    public String getModifyTime() {
        return mTm;
    }

    public String getGroup() {
        return gjson;
    }

    public void setReceiverId(String value) {
        this.receiverId = value;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setMessageId(String value) {
        this.messageId = value;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setSenderId(String value) {
        this.senderId = value;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public String getContent() {
        return content;
    }

    public void setSendTime(String value) {
        this.sendTime = value;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSenderName(String value) {
        this.senderName = value;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setContentType(String value) {
        this.contentType = value;
    }

    public String getContentType() {
        return contentType;
    }

    public void setExtra(String value) {
        this.extra = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setLocalPath(String value) {
        this.localPath = value;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setRemoteUrl(String value) {
        this.remoteUrl = value;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setConversationId(String value) {
        this.conversationId = value;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setReadFlag(String value) {
        this.readFlag = value;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setSenderAvatar(String value) {
        this.senderAvatar = value;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Clears both the column fields and the separate descriptive fields. A field missing from
        // this list would keep the previous record's value after reuse.
        msguniq = null;
        otp = null;
        cTm = null;
        mTm = null;
        oId = null;
        gjson = null;
        fId = null;
        status = null;
        type = null;
        uId = null;
        uT = null;
        usuuid = null;
        guser = null;
        schoolPassInfo = null;
        ownerId = null;
        relationId = null;
        contentText = null;
        groupName = null;
        schoolName = null;
        receiverId = null;
        messageId = null;
        senderId = null;
        content = null;
        sendTime = null;
        senderName = null;
        contentType = null;
        extra = null;
        localPath = null;
        remoteUrl = null;
        conversationId = null;
        readFlag = null;
        senderAvatar = null;
    }
}
