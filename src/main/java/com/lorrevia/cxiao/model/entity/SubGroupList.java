/*
 * Read-only wrapper around a list of sub-groups.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class SubGroupList {

    private List<SubGroupInfo> groups;

    public List<SubGroupInfo> getGroups() {
        return groups;
    }
}
