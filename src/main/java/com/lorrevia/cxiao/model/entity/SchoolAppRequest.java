/*
 * Write-only request naming a school and an app type, both plain strings.
 */
package com.lorrevia.cxiao.model.entity;

public class SchoolAppRequest {

    private String appType;
    private String schoolId;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
