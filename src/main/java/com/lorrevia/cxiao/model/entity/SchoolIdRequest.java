/*
 * Carries just a school id, filled through its setter.
 */
package com.lorrevia.cxiao.model.entity;

public class SchoolIdRequest {
    private String schoolId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
