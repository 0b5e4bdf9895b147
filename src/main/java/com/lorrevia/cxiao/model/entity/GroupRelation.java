/*
 * Pairs a group with a group user relation record; of the two, only the group has a getter.
 */
package com.lorrevia.cxiao.model.entity;

public class GroupRelation {
    private GroupInfo group;
    private GroupUser groupUserRelation;

    public GroupInfo getGroup() {
        return group;
    }
}
