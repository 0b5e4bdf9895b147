/*
 * Holds one record of fourteen column fields plus an owner id, exposed through descriptive
 * accessors whose names do not follow the column names. For example, getTitle and setTitle reach
 * oId, getAuthor reaches _otp, and getDescription reaches body. Because _otp is also the
 * OwnedEntity owner type, setAuthor and setOwnerType write the same value. getVersion derives a
 * primitive int from the boxed rst column, and reset nulls everything so the instance can be
 * reused.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the PM table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class ItemDetail implements OwnedEntity {

    protected String oId; // oId
    protected String otp; // _otp
    protected String grp; // grp
    protected String tp; // tp
    protected String cTm; // cTm
    protected String mTm; // mTm
    /**
     * Boxed rst is read as an Integer by getPageCount and as an int by getVersion.
     */
    protected Integer rst; // rst
    protected String gL; // gL
    protected String gN; // gN
    protected String logo; // logo
    /**
     * Column title is reached through getSubtitle and setSubtitle, while getTitle and setTitle
     * reach oId.
     */
    protected String title; // title
    protected String ctt; // ctt
    protected String guInf; // guInf
    protected String body; // body
    protected String ownerId;

    public String getTitle() {
        return oId;
    }

    public void setTitle(String value) {
        this.oId = value;
    }

    public String getAuthor() {
        return otp;
    }

    public void setAuthor(String value) {
        this.otp = value;
    }

    public String getCoverUrl() {
        return grp;
    }

    public void setCoverUrl(String value) {
        this.grp = value;
    }

    public String getSummary() {
        return tp;
    }

    public void setSummary(String value) {
        this.tp = value;
    }

    public String getPublisher() {
        return cTm;
    }

    public void setPublisher(String value) {
        this.cTm = value;
    }

    public String getCategory() {
        return mTm;
    }

    public void setCategory(String value) {
        this.mTm = value;
    }

    public Integer getPageCount() {
        return rst;
    }

    public void setPageCount(Integer value) {
        this.rst = value;
    }

    public String getLanguage() {
        return gL;
    }

    public void setLanguage(String value) {
        this.gL = value;
    }

    public String getIsbn() {
        return gN;
    }

    public void setIsbn(String value) {
        this.gN = value;
    }

    public String getEdition() {
        return logo;
    }

    public void setEdition(String value) {
        this.logo = value;
    }

    public String getSubtitle() {
        return title;
    }

    public void setSubtitle(String value) {
        this.title = value;
    }

    public String getPublishDate() {
        return ctt;
    }

    public void setPublishDate(String value) {
        this.ctt = value;
    }

    public String getRating() {
        return guInf;
    }

    public void setRating(String value) {
        this.guInf = value;
    }

    public String getDescription() {
        return body;
    }

    public void setDescription(String value) {
        this.body = value;
    }

    /**
     * Writes otp, the same field setAuthor writes, so the later of the two calls wins.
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
     * Unboxes rst and returns 0 when it is null: an rst of 7 gives 7, and an unset rst gives 0, so
     * callers cannot tell a missing value from a stored 0.
     */
    public int getVersion() {
        return rst != null ? rst : 0;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Nulls rst as well, so getVersion on a reset instance returns 0.
        oId = null;
        otp = null;
        grp = null;
        tp = null;
        cTm = null;
        mTm = null;
        rst = null;
        gL = null;
        gN = null;
        logo = null;
        title = null;
        ctt = null;
        guInf = null;
        body = null;
        ownerId = null;
    }
}
