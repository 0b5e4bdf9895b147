/*
 * Wraps a single GroupInfo, which its getter reads and its setter replaces.
 */
package com.lorrevia.cxiao.model.entity;

public class GroupHolder {

    private GroupInfo group;

    public GroupInfo getGroup() {
        return group;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }
}
