/*
 * Holds one VTag-table row in nine String fields, and reaches each column through a second
 * accessor name that does not match the column. For example, setTitle and setGName both write
 * gName, setCreatedAt and setCount both write count, and setSortOrder and setCTm both write cTm.
 * otp is reachable three ways: setOtp, setContent and setOwnerType all overwrite it. reset nulls
 * every field, and clear only calls reset.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the VTag table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class ArticleRecord implements OwnedEntity {

    protected String uniqueId; // uniqueId
    protected String gName; // gName
    /**
     * Written by setUrl and setRltGroupNo, and read by getUrl and getRltGroupNo.
     */
    protected String rltGroupNo; // rltGroupNo
    /**
     * Stores whatever setCreatedAt or setCount is given, so getCreatedAt and getCount return the
     * same string.
     */
    protected String count; // count
    protected String gUNm; // gUNm
    /**
     * setContent and setOwnerType both overwrite this field, so storing content replaces the owner
     * type. If setOwnerType ran last, getContent returns the owner type.
     */
    protected String otp; // _otp
    /**
     * setSortOrder writes here, and getSortOrder reads here along with getCTm.
     */
    protected String cTm; // cTm
    /**
     * setStatus writes here, and getStatus reads here along with getMTm.
     */
    protected String mTm; // mTm
    protected String ownerId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setId(String value) {
        this.uniqueId = value;
    }

    public String getGName() {
        return gName;
    }

    public void setTitle(String value) {
        this.gName = value;
    }

    public String getRltGroupNo() {
        return rltGroupNo;
    }

    public void setUrl(String value) {
        this.rltGroupNo = value;
    }

    public String getCount() {
        return count;
    }

    public void setCreatedAt(String value) {
        this.count = value;
    }

    public String getGUNm() {
        return gUNm;
    }

    public void setUpdatedAt(String value) {
        this.gUNm = value;
    }

    public String getOtp() {
        return otp;
    }

    public void setContent(String value) {
        this.otp = value;
    }

    public String getCTm() {
        return cTm;
    }

    public void setSortOrder(String value) {
        this.cTm = value;
    }

    public String getMTm() {
        return mTm;
    }

    public void setStatus(String value) {
        this.mTm = value;
    }

    public void setUniqueId(String value) {
        this.uniqueId = value;
    }

    public String getId() {
        return uniqueId;
    }

    public void setGName(String value) {
        this.gName = value;
    }

    public String getTitle() {
        return gName;
    }

    public void setRltGroupNo(String value) {
        this.rltGroupNo = value;
    }

    public String getUrl() {
        return rltGroupNo;
    }

    public void setCount(String value) {
        this.count = value;
    }

    public String getCreatedAt() {
        return count;
    }

    public void setGUNm(String value) {
        this.gUNm = value;
    }

    public String getUpdatedAt() {
        return gUNm;
    }

    public void setOtp(String value) {
        this.otp = value;
    }

    public String getContent() {
        return otp;
    }

    public void setCTm(String value) {
        this.cTm = value;
    }

    public String getSortOrder() {
        return cTm;
    }

    public void setMTm(String value) {
        this.mTm = value;
    }

    public String getStatus() {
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
     * Delegates to reset, so clear and reset have the same effect.
     */
    public void clear() {
        reset();
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // ownerId is cleared along with the eight column fields, so an instance reused for the
        // next row keeps nothing from the previous one.
        uniqueId = null;
        gName = null;
        rltGroupNo = null;
        count = null;
        gUNm = null;
        otp = null;
        cTm = null;
        mTm = null;
        ownerId = null;
    }
}
