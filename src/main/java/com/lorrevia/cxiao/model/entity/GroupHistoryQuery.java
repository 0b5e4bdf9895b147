/*
 * Carries the parameters for paging a group's history: the group number, a type filter and a
 * pagination time, with setters only.
 */
package com.lorrevia.cxiao.model.entity;

public class GroupHistoryQuery {
    private String groupNo;
    private String type;
    private Long paginationTime;

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Boxed Long, so leaving it unset keeps null rather than sending 0.
     */
    public void setPaginationTime(Long paginationTime) {
        this.paginationTime = paginationTime;
    }
}
