/*
 * Reply wrapping a list of SchoolColumn entries, read through one getter.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class SchoolColumnResult {
    private List<SchoolColumn> schoolColumnList;

    public List<SchoolColumn> getSchoolColumnList() {
        return schoolColumnList;
    }
}
