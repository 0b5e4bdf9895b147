/*
 * Write-only request wrapping one sub-group to send.
 */
package com.lorrevia.cxiao.model.entity;

public class SubGroupRequest {

    private SubGroupInfo group;

    public void setGroup(SubGroupInfo group) {
        this.group = group;
    }

}
