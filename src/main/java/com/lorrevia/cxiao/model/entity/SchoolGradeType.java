/*
 * Grade type or campus entry for a school: name, school id and type on top of BaseEntity; name and
 * school id can be set.
 */
package com.lorrevia.cxiao.model.entity;

public class SchoolGradeType extends BaseEntity{
    private String schoolId;
    private String name;
    private String type;


    public void setName(String name) {
        this.name = name;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
