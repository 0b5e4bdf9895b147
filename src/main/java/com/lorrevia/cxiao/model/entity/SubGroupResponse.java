/*
 * Read-only response wrapping one sub-group.
 */
package com.lorrevia.cxiao.model.entity;

public class SubGroupResponse {

    private SubGroupInfo group;

    public SubGroupInfo getGroup() {
        return group;
    }

}
