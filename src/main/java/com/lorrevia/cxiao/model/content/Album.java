/*
 * Holds one row as plain string fields, filled by setters and read back by getters, and several of
 * those accessors share one field under different names. The eight column fields oId, otp, cTm,
 * type, rlId, fId, val and mTm match the columns noted beside them. The rest hold album data such
 * as name, cover and photo count. Because the aliases share storage, the last write through any of
 * them wins: setMsgUuid("a") followed by setFileId("b") leaves getFeedId() returning "b". reset
 * clears every field so that one instance can be reused row by row.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the MTime table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class Album implements OwnedEntity {

    /**
     * Row id, written through setId, setOId or setMsgTimeUuid and read through getOId or getId.
     */
    protected String oId; // oId
    /**
     * Owner type: setOtp and setOwnerType both write it, and getOtp and getOwnerType both read it.
     */
    protected String otp; // _otp
    /**
     * Created time, shared by setCreatedTime and setCTm and read by getCTm and getCreatedTime.
     */
    protected String cTm; // cTm
    protected String type; // type
    protected String rlId; // rlId
    /**
     * File or feed id: setFileId, setFId and setMsgUuid write it, and getFId, getFileId and
     * getFeedId read it.
     */
    protected String fId; // fId
    /**
     * Value column, written by setValue, setVal and setMessageTime and read by getVal, getValue
     * and getTimeValue.
     */
    protected String val; // val
    /**
     * Modified time, shared by setModifiedTime and setMTm.
     */
    protected String mTm; // mTm
    /**
     * Kept apart from otp: setOwnerType does not change it, so the owner type and the owner id are
     * set separately.
     */
    protected String ownerId;
    protected String teachingTimeValue;
    protected String extra;
    protected String photoCount;
    protected String albumId;
    protected String name;
    protected String createTime;
    protected String coverUrl;
    protected String updateTime;
    protected String description;

    public String getOId() {
        return oId;
    }

    public void setId(String value) {
        this.oId = value;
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

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getRlId() {
        return rlId;
    }

    public void setRlId(String value) {
        this.rlId = value;
    }

    public String getFId() {
        return fId;
    }

    public void setFileId(String value) {
        this.fId = value;
    }

    public String getVal() {
        return val;
    }

    public void setValue(String value) {
        this.val = value;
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

    public void setCTm(String value) {
        this.cTm = value;
    }

    public String getCreatedTime() {
        return cTm;
    }

    public void setFId(String value) {
        this.fId = value;
    }

    public String getFileId() {
        return fId;
    }

    public void setVal(String value) {
        this.val = value;
    }

    public String getValue() {
        return val;
    }

    public void setMTm(String value) {
        this.mTm = value;
    }

    public String getModifiedTime() {
        return mTm;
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

    /**
     * Overwrites oId, replacing any id set earlier through setId or setOId.
     */
    public void setMsgTimeUuid(String value) {
        this.oId = value;
    }

    public void setMsgUuid(String value) {
        this.fId = value;
    }

    public String getFeedId() {
        return fId;
    }

    /**
     * Stores into val, so getValue and getVal return the same string afterwards.
     */
    public void setMessageTime(String value) {
        this.val = value;
    }

    public String getTimeValue() {
        return val;
    }

    public void setTeachingTimeValue(String value) {
        this.teachingTimeValue = value;
    }

    public void setExtra(String value) {
        this.extra = value;
    }

    public void setPhotoCount(String value) {
        this.photoCount = value;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public void setAlbumId(String value) {
        this.albumId = value;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getName() {
        return name;
    }

    public void setCreateTime(String value) {
        this.createTime = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCoverUrl(String value) {
        this.coverUrl = value;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setUpdateTime(String value) {
        this.updateTime = value;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // All eighteen fields are listed here. A field added to the class must be added here too,
        // or a reused instance keeps the previous row's value whenever the next row leaves that
        // column unset.
        oId = null;
        otp = null;
        cTm = null;
        type = null;
        rlId = null;
        fId = null;
        val = null;
        mTm = null;
        ownerId = null;
        teachingTimeValue = null;
        extra = null;
        photoCount = null;
        albumId = null;
        name = null;
        createTime = null;
        coverUrl = null;
        updateTime = null;
        description = null;
    }
}
