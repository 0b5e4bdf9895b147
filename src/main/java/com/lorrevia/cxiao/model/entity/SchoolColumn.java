/*
 * One school column with its name, school id and unique id; the unique id is the one field this
 * class gives a setter.
 */
package com.lorrevia.cxiao.model.entity;

public class SchoolColumn extends BaseEntity {

    private String columnName;
    private String schoolId;
    private String uniqueId;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
