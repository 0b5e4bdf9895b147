/*
 * GroupUser extended with leave-school info, a type and a name; the info object can be read and
 * replaced.
 */
package com.lorrevia.cxiao.model.entity;

public class LeaveSchoolUser extends GroupUser{
    private LeaveSchoolInfo leaveSchool;

    public LeaveSchoolInfo getLeaveSchool() {
        return leaveSchool;
    }

    public void setLeaveSchool(LeaveSchoolInfo leaveSchool) {
        this.leaveSchool = leaveSchool;
    }

    /**
     * Static nested, so it can be created on its own.
     */
    public static class LeaveSchoolInfo {
        private String type;
        private String name;

        public String getType() {
            return type;
        }
        public void setType(String type) {
            this.type = type;
        }
    }
}
