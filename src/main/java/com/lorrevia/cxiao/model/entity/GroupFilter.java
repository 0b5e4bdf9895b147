/*
 * Filter used when querying a group: group number, school id, app type and a time id. All four are
 * set by separate setters, and the first three can be read back.
 */
package com.lorrevia.cxiao.model.entity;

public class GroupFilter {
    private String groupNo;
    private String schoolId;
    private String appType;
    private String timeUniqueId; // 时间ID

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setTimeUniqueId(String timeUniqueId) {
        this.timeUniqueId = timeUniqueId;
    }

    public String getAppType() {
        return appType;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getSchoolId() {
        return schoolId;
    }
}
