/*
 * Holds one group settings record as a mutable bean. Eight fields carry columns: identifier, group
 * number, owner type, sort, act, type and two times. The remaining fields hold extra settings such
 * as flags, icon and background. Several column fields answer to more than one accessor name, so
 * setting a value under one name and reading it under another returns the same value. Owner type
 * and owner id serve OwnedEntity, and reset returns every field to null so an instance can be
 * refilled for each row.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the GroupARs table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class GroupSetting implements OwnedEntity {

    protected String oId; // oId
    protected String gNo; // gNo
    protected String otp; // _otp
    /**
     * Boxed sort position, read by both getSort and getSortOrder; null means no value was set.
     */
    protected Integer sort; // sort
    /**
     * Boxed act value, written by both setAct and setAction.
     */
    protected Integer act; // act
    /**
     * Column type is written by setType and setAppType and read by getType and getAppId, so the
     * app id and the type are one stored value.
     */
    protected String type; // type
    /**
     * Column cTm is distinct from the createTime field below: setCreatedTime targets this field
     * and setCreateTime targets the other, so the two can hold different times.
     */
    protected String cTm; // cTm
    protected String mTm; // mTm
    protected String ownerId;
    protected String icon;
    protected String url;
    protected String name;
    protected String createTime;
    protected String remark;
    protected String groupId;
    /**
     * Boxed flags are null when unset; unboxing either one without a check throws
     * NullPointerException.
     */
    protected Integer topFlag;
    protected Integer muteFlag;
    protected String updateTime;
    protected String userId;
    protected String background;

    public String getOId() {
        return oId;
    }

    /**
     * Writes the identifier read by getOId; setOId below writes the same field.
     */
    public void setId(String value) {
        this.oId = value;
    }

    public String getGNo() {
        return gNo;
    }

    public void setGroupNo(String value) {
        this.gNo = value;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String value) {
        this.otp = value;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer value) {
        this.sort = value;
    }

    public Integer getAct() {
        return act;
    }

    public void setAct(Integer value) {
        this.act = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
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

    public void setOId(String value) {
        this.oId = value;
    }

    public String getId() {
        return oId;
    }

    public void setGNo(String value) {
        this.gNo = value;
    }

    public String getGroupNo() {
        return gNo;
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

    /**
     * Alias of setOtp: both write the _otp column, so the owner type stored for OwnedEntity is
     * that column's value.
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

    public void setAction(Integer value) {
        this.act = value;
    }

    public void setAppType(String value) {
        this.type = value;
    }

    /**
     * Returns the type column under another name; this class has no separate app id field.
     */
    public String getAppId() {
        return type;
    }

    public void setIcon(String value) {
        this.icon = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Returns the same boxed sort value as getSort, so a change made through setSort shows up
     * here.
     */
    public Integer getSortOrder() {
        return sort;
    }

    public void setCreateTime(String value) {
        this.createTime = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setRemark(String value) {
        this.remark = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setGroupId(String value) {
        this.groupId = value;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setTopFlag(Integer value) {
        this.topFlag = value;
    }

    public Integer getTopFlag() {
        return topFlag;
    }

    public void setMuteFlag(Integer value) {
        this.muteFlag = value;
    }

    public Integer getMuteFlag() {
        return muteFlag;
    }

    public void setUpdateTime(String value) {
        this.updateTime = value;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    public String getUserId() {
        return userId;
    }

    public void setBackground(String value) {
        this.background = value;
    }

    public String getBackground() {
        return background;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Every field is cleared, columns and extras alike, so a reused instance never carries a
        // flag or time over from the previous row.
        oId = null;
        gNo = null;
        otp = null;
        sort = null;
        act = null;
        type = null;
        cTm = null;
        mTm = null;
        ownerId = null;
        icon = null;
        url = null;
        name = null;
        createTime = null;
        remark = null;
        groupId = null;
        topFlag = null;
        muteFlag = null;
        updateTime = null;
        userId = null;
        background = null;
    }
}
