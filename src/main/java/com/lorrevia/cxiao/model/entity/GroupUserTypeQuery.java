/*
 * Carries a group number and a list of user types used to select members, with setters only.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class GroupUserTypeQuery {
    private String groupNo;
    private List<String> userTypes;

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setUserTypes(List<String> userTypes) {
        this.userTypes = userTypes;
    }
}
