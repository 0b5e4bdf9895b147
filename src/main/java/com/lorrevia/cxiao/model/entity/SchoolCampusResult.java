/*
 * Reply holding two SchoolGradeType lists, one for grade types and one for campuses, each read
 * through a getter.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class SchoolCampusResult {

    private List<SchoolGradeType> schoolGradeTypes;
    private List<SchoolGradeType> campuses;

    public List<SchoolGradeType> getCampuses() {
        return campuses;
    }

    public List<SchoolGradeType> getSchoolGradeTypes() {
        return schoolGradeTypes;
    }
}
