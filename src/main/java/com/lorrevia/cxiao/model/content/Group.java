/*
 * Holds one record as a mutable bean of eighteen String fields, with setters and getters. A few
 * fields answer to more than one name. uniqueid is read by getUniqueId and getId and written by
 * setUniqueId and setUniqueid. msgUuid is read by getMsgUuid and getMessageId, and otp is shared
 * by the Otp and OwnerType accessors. reset returns every field to null so one instance can be
 * refilled.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the MessageStatus table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class Group implements OwnedEntity {

    /**
     * This is the value getId returns.
     */
    protected String uniqueid; // uniqueid
    protected String msgUuid; // msgUuid
    protected String otp; // _otp
    protected String type; // type
    protected String status; // status
    protected String cTm; // cTm
    protected String mTm; // mTm
    protected String ownerId;
    protected String groupNo;
    protected String label;
    protected String link;
    protected String groupName;
    protected String groupId;
    /**
     * updateTime and createTime are separate from mTm and cTm; setting one pair leaves the other
     * untouched.
     */
    protected String updateTime;
    protected String createTime;
    protected String intro;
    protected String name;
    protected String avatar;

    public String getUniqueId() {
        return uniqueid;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public String getOtp() {
        return otp;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getCTm() {
        return cTm;
    }

    public String getMTm() {
        return mTm;
    }

    public void setUniqueId(String value) {
        this.uniqueid = value;
    }

    /**
     * Differs from setUniqueId only in letter case; both write uniqueid.
     */
    public void setUniqueid(String value) {
        this.uniqueid = value;
    }

    public void setMsgUuid(String value) {
        this.msgUuid = value;
    }

    public void setOtp(String value) {
        this.otp = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setCTm(String value) {
        this.cTm = value;
    }

    public void setMTm(String value) {
        this.mTm = value;
    }

    /**
     * Writes otp, the same slot as setOtp.
     */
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

    /**
     * Returns uniqueid, the same value as getUniqueId.
     */
    public String getId() {
        return uniqueid;
    }

    /**
     * Reads msgUuid, the same value as getMsgUuid.
     */
    public String getMessageId() {
        return msgUuid;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    public void setGroupName(String value) {
        this.groupName = value;
    }

    public void setGroupId(String value) {
        this.groupId = value;
    }

    public void setUpdateTime(String value) {
        this.updateTime = value;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String value) {
        this.createTime = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setIntro(String value) {
        this.intro = value;
    }

    public String getIntro() {
        return intro;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(String value) {
        this.avatar = value;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Clears fields in declaration order; a newly added field must be listed here too, or it
        // keeps its value across reuse.
        uniqueid = null;
        msgUuid = null;
        otp = null;
        type = null;
        status = null;
        cTm = null;
        mTm = null;
        ownerId = null;
        groupNo = null;
        label = null;
        link = null;
        groupName = null;
        groupId = null;
        updateTime = null;
        createTime = null;
        intro = null;
        name = null;
        avatar = null;
    }
}
