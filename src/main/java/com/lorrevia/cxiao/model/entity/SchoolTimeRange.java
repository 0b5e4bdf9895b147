/*
 * A time window for a school, with start and end kept as strings. The constructor takes its
 * arguments in the order end, school id, start, so start does not come first.
 */
package com.lorrevia.cxiao.model.entity;

public class SchoolTimeRange {

    private String endTime;
    private String schoolId;
    private String startTime;

    public SchoolTimeRange(String endTime, String schoolId, String startTime) {
        this.endTime = endTime;
        this.schoolId = schoolId;
        this.startTime = startTime;
    }

    public SchoolTimeRange() {
    }
}
