/*
 * Reply wrapping a list of screen categories, read through one getter.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class SchoolScreenResult {
    private List<SchoolScreenCategory> schoolScreenCategoryDTOS;

    public List<SchoolScreenCategory> getSchoolScreenCategoryDTOS(){return schoolScreenCategoryDTOS;};
}
