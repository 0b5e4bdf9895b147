/*
 * A GroupInfo that also knows its parent group and its members. Only the member list can be
 * replaced, and the setter keeps the list it is passed.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class SubGroupInfo extends GroupInfo {

    private GroupInfo parentGroupDTO;
    private List<GroupUser> subGroupMembers;

    public GroupInfo getParentGroupDTO() {
        return parentGroupDTO;
    }

    public List<GroupUser> getSubGroupMembers() {
        return subGroupMembers;
    }

    public void setSubGroupMembers(List<GroupUser> subGroupMembers) {
        this.subGroupMembers = subGroupMembers;
    }
}
