/*
 * Describes one change to a visibility tag: group, name, ids, the tag itself, and three local
 * flags marking whether the change is a delete, a first entry or an update.
 */
package com.lorrevia.cxiao.model.entity;

public class VisibleTagChange {
    private String groupNo;
    private String name;
    /**
     * Separate from uniqueId; setTagUniqueIdForDelete fills only this field.
     */
    private String tagUniqueIdForDelete;
    private String uniqueId;
    private VisibleTag visibleTag;
    /**
     * Marked transient, so Java serialization and Gson's default setup skip these three flags, and
     * after deserialization they hold false until set.
     */
    private transient boolean isDelete;
    private transient boolean isFirstIn;
    private transient boolean isUpdata;

    public void setVisibleTag(VisibleTag visibleTag) {
        this.visibleTag = visibleTag;
    }

    public void setFirstIn(boolean isFirstIn) {
        this.isFirstIn = isFirstIn;
    }

    public void setUpdata(boolean isUpdata) {
        this.isUpdata = isUpdata;
    }

    public boolean isFirstIn() {
        return isFirstIn;
    }

    public boolean isUpdata() {
        return isUpdata;
    }

    public String getGroupNo() {
        return this.groupNo;
    }

    public String getTagUniqueIdForDelete() {
        return tagUniqueIdForDelete;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagUniqueIdForDelete(String tagUniqueIdForDelete) {
        this.tagUniqueIdForDelete = tagUniqueIdForDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
