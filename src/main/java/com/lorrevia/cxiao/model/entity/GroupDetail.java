/*
 * Request body for GroupApi.createGroup. Callers fill in the campus, group number, join year,
 * logo, name, type, grade type and member list through the setters. The object is then serialized
 * as the POST body. The class has no getters, so Java code can only write these values.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class GroupDetail {
    /**
     * Nested campus object, serialized as a sub-object of the request.
     */
    private SchoolGradeType schoolCampus;
    private String groupNo;
    private String joinYear;
    private String logo;
    private String name;
    private String parentId;
    private String type;
    private String gradeType;
    /**
     * The list reference is stored as given, so changes made to the caller's list afterward are
     * still visible when the request is serialized.
     */
    private List<GroupUser> subGroupMembers;

    public void setSchoolCampus(SchoolGradeType schoolCampus) {
        this.schoolCampus = schoolCampus;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setJoinYear(String joinYear) {
        this.joinYear = joinYear;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
    }

    public void setSubGroupMembers(List<GroupUser> subGroupMembers) {
        this.subGroupMembers = subGroupMembers;
    }
}
