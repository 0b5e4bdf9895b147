/*
 * Extends the user record with the id of the tag it belongs to, a type string and its own
 * uniqueId, each kept in its own field.
 */
package com.lorrevia.cxiao.model.entity;

public class VisibleTagUser extends UserInfo2 {
    private String tagUniqueId;
    private String type;
    private String uniqueId;

    public String getTagUniqueId() {
        return this.tagUniqueId;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
