/*
 * Wraps the list of groups, which is null if the reply carries no groups field.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class GroupListResponse {

    private List<GroupInfo> groups;

    public List<GroupInfo> getGroups() {
        return groups;
    }
}
