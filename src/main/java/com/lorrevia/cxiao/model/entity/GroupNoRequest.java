/*
 * Request body carrying just a group number, set through its setter.
 */
package com.lorrevia.cxiao.model.entity;

public class GroupNoRequest {
    private String groupNo;

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }
}
