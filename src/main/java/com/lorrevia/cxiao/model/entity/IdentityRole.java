/*
 * One identity a user can act under, with its name, role, user type and a group flag kept as a
 * string; the setters this class declares cover only the group flag and the user type.
 */
package com.lorrevia.cxiao.model.entity;

public class IdentityRole extends BaseEntity {

    private String isGroup;
    private String name;
    private String role;
    private String userType;

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getUserType() {
        return userType;
    }
}
