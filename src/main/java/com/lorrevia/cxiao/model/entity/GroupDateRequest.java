/*
 * Request for a group on a date. Date and group number are write-only, while timestamp, a boxed
 * Long that is null until set, can also be read back.
 */
package com.lorrevia.cxiao.model.entity;

public class GroupDateRequest {
    private String date;
    private String groupNo;
    private Long timestamp;

    public void setDate(String date) {
        this.date = date;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
