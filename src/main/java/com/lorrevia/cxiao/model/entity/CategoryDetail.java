/*
 * Describes one category's detail as read-only data: its extended sub-categories, group number,
 * item level as a string, message id, school place and total remarks. isEdit has no getter here.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class CategoryDetail {

    private List<SubCategoryItem> extendCategories;
    private String groupNo;
    private String isEdit;
    private String itemLevel;
    private String msgUuid;
    private SchoolScreenCategory.SchoolPlace schoolPlace;
    private String totalRemarks;

    public List<SubCategoryItem> getExtendCategories() {
        return extendCategories;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getItemLevel() {
        return itemLevel;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public SchoolScreenCategory.SchoolPlace getSchoolPlace() {
        return schoolPlace;
    }

    public String getTotalRemarks() {
        return totalRemarks;
    }
}
