/*
 * Extends GroupInfo with a class name plus a leave-school type code and its display name.
 */
package com.lorrevia.cxiao.model.entity;

public class ClassGroupInfo extends GroupInfo {
    private String className;
    private String leaveSchoolType;

    private String leaveSchoolTypeName;

    public String getClassName() {
        return className;
    }

    public String getLeaveSchoolType() {
        return leaveSchoolType;
    }
}
