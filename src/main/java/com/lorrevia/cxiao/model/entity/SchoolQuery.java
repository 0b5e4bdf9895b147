/*
 * Holds only a school id, the same shape as SchoolIdRequest.
 */
package com.lorrevia.cxiao.model.entity;

public class SchoolQuery {
    private String schoolId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
