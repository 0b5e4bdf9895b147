/*
 * Student record adding a student code and number to BaseEntity fields.
 */
package com.lorrevia.cxiao.model.entity;

public class StudentInfo extends BaseEntity {
    private String studentCode;
    private String studentNo;

    public String getStudentCode() {
        return studentCode;
    }

    public String getStudentNo() {
        return studentNo;
    }
}
