/*
 * Describes a named visibility tag within a group, with its users, a count and display text.
 * Setters cover the fields a caller fills when building a tag, while getters expose the values as
 * held.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class VisibleTag extends BaseEntity {
    /**
     * Held as text, not a number, so getCount returns whatever string was set and callers must
     * parse it.
     */
    private String count;
    private String groupNo;
    private String groupUsersName;
    private String name;
    private String sort;
    private String uniqueId;
    private String userType;
    private String userUniqueId;
    private GroupInfo group;
    private List<VisibleTagUser> visibleTagUsers;

    /**
     * Keeps the caller's list reference without copying.
     */
    public void setVisibleTagUsers(List<VisibleTagUser> visibleTagUsers) {
        this.visibleTagUsers = visibleTagUsers;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getCount() {
        return this.count;
    }

    public String getGroupNo() {
        return this.groupNo;
    }

    public String getGroupUsersName() {
        return this.groupUsersName;
    }

    public String getName() {
        return this.name;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public List<VisibleTagUser> getVisibleTagUsers() {
        return visibleTagUsers;
    }
}
