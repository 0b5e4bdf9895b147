package com.lorrevia.cxiao.model.db.entity;

import com.lorrevia.cxiao.model.content.Group;

/**
 * A row of the MessageStatus table read through the column names of Group. Holds no fields of its own
 * beyond those listed below; the columns live in Group.
 */
public class PendingMessage extends Group {


    public void setUniqueId(String value) {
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

    public void setCreatedTime(String value) {
        this.cTm = value;
    }

    public void setModifiedTime(String value) {
        this.mTm = value;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public String getCreatedTime() {
        return cTm;
    }

    public String getModifiedTime() {
        return mTm;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        super.reset();
    }
}
