/*
 * Read-only wrapper that returns its list of SchoolPositionalTitle entries by reference.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class SchoolTitleList {

    private List<SchoolPositionalTitle> schoolPositionalTitles;

    public List<SchoolPositionalTitle> getSchoolPositionalTitles() {
        return schoolPositionalTitles;
    }
}
