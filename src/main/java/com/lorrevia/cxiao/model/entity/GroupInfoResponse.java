/*
 * Wraps a single GroupInfo under the field name groupInfo.
 */
package com.lorrevia.cxiao.model.entity;

public class GroupInfoResponse {
    private GroupInfo groupInfo;

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }
}
