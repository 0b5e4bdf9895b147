/*
 * Subject entry with a name, a subject name and a numeric school id.
 */
package com.lorrevia.cxiao.model.entity;

public class SubjectInfo {
    private String subjectName;
    private int schoolId;
    private String name;


    public String getName() {
        return name;
    }

    public String getSubjectName() {
        return subjectName;
    }

}
