package com.lorrevia.cxiao.model.content;

/**
 * One row of the UserDB control row (_user_id_, _action_) table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class KeyValuePair {

    protected String userId; // _user_id_
    protected String action; // _action_

    public String getUserId() {
        return userId;
    }

    public void setKey(String value) {
        this.userId = value;
    }

    public String getAction() {
        return action;
    }

    public void setValue(String value) {
        this.action = value;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    public String getKey() {
        return userId;
    }

    public void setAction(String value) {
        this.action = value;
    }

    public String getValue() {
        return action;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        userId = null;
        action = null;
    }
}
