package com.lorrevia.cxiao.model.db.entity;

import com.lorrevia.cxiao.model.content.Group;

/**
 * A row of the MessageStatus table as CursorMapper reads it. The columns live in Group;
 * this class adds the accessor names CursorMapper uses for them.
 */
public class PendingMessage extends Group {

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
}
