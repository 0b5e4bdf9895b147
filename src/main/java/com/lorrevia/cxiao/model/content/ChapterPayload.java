/*
 * Holds one user record in string fields. Each field is reachable through its short column
 * accessors and through a second set of accessors whose names do not describe the field they
 * touch; for instance, setPage and getPage read and write rlgNo. Values are stored as given, so
 * nothing here parses page, offset or total as numbers. clear() and reset() both null every field
 * so the instance can be refilled.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the VTUser table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class ChapterPayload implements OwnedEntity {

    protected String otp; // _otp
    protected String cTm; // cTm
    protected String mTm; // mTm
    protected String rlgNo; // rlgNo
    protected String name; // name
    protected String tagUId; // tagUId
    protected String uniqueId; // uniqueId
    protected String avatar; // avatar
    protected String uId; // uId
    protected String userType; // user_type
    protected String userUniqueId; // userUniqueId
    protected String ownerId;

    public String getOtp() {
        return otp;
    }

    /**
     * Writes otp, the same field as setOtp and setOwnerType. getSourceName reads it back.
     */
    public void setSourceName(String value) {
        this.otp = value;
    }

    public String getCTm() {
        return cTm;
    }

    /**
     * Writes cTm, which getChapter and getCTm both return. setVolume does the same with mTm.
     */
    public void setChapter(String value) {
        this.cTm = value;
    }

    public String getMTm() {
        return mTm;
    }

    public void setVolume(String value) {
        this.mTm = value;
    }

    public String getRlgNo() {
        return rlgNo;
    }

    /**
     * Writes rlgNo, the same slot that getPage and getRlgNo read.
     */
    public void setPage(String value) {
        this.rlgNo = value;
    }

    public String getName() {
        return name;
    }

    /**
     * Writes name. setName and getPageSize share this field.
     */
    public void setPageSize(String value) {
        this.name = value;
    }

    public String getTagUId() {
        return tagUId;
    }

    /**
     * Writes tagUId, which getOffset, getTagUId and getTag all return.
     */
    public void setOffset(String value) {
        this.tagUId = value;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Writes uniqueId, which getFlag and getUniqueId both return.
     */
    public void setFlag(String value) {
        this.uniqueId = value;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Writes avatar, which getExtra and getAvatar both return.
     */
    public void setExtra(String value) {
        this.avatar = value;
    }

    public String getUId() {
        return uId;
    }

    /**
     * Writes uId, which getTotal returns as a string.
     */
    public void setTotal(String value) {
        this.uId = value;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Stores the user type just as setUserType does. It has the same signature as
     * BaseHandler.onFinish, but this class does not implement BaseHandler, so an instance cannot
     * be passed where a BaseHandler is required.
     */
    public void onFinish(String value) {
        this.userType = value;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    /**
     * Writes userUniqueId, which getHash and getUserUniqueId both read.
     */
    public void setHash(String value) {
        this.userUniqueId = value;
    }

    public void setOtp(String value) {
        this.otp = value;
    }

    public String getSourceName() {
        return otp;
    }

    public void setCTm(String value) {
        this.cTm = value;
    }

    public String getChapter() {
        return cTm;
    }

    public void setMTm(String value) {
        this.mTm = value;
    }

    public String getVolume() {
        return mTm;
    }

    public void setRlgNo(String value) {
        this.rlgNo = value;
    }

    public String getPage() {
        return rlgNo;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPageSize() {
        return name;
    }

    public void setTagUId(String value) {
        this.tagUId = value;
    }

    public String getOffset() {
        return tagUId;
    }

    public void setUniqueId(String value) {
        this.uniqueId = value;
    }

    public String getFlag() {
        return uniqueId;
    }

    public void setAvatar(String value) {
        this.avatar = value;
    }

    public String getExtra() {
        return avatar;
    }

    public void setUId(String value) {
        this.uId = value;
    }

    public String getTotal() {
        return uId;
    }

    public void setUserType(String value) {
        this.userType = value;
    }

    public void setUserUniqueId(String value) {
        this.userUniqueId = value;
    }

    public String getHash() {
        return userUniqueId;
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

    public String getTag() {
        return tagUId;
    }

    /**
     * Delegates to reset, so the two methods always have the same effect.
     */
    public void clear() {
        reset();
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Any field added to the class needs a line here too. Otherwise it survives clear() and
        // reset() into the next record.
        otp = null;
        cTm = null;
        mTm = null;
        rlgNo = null;
        name = null;
        tagUId = null;
        uniqueId = null;
        avatar = null;
        uId = null;
        userType = null;
        userUniqueId = null;
        ownerId = null;
    }
}
