/*
 * Request for listing messages, filled through setters for app type, group, time table, user type,
 * user id and pagination time.
 */
package com.lorrevia.cxiao.model.entity;

public class MessageQueryRequest {

    private String appType;
    private String gmtSetTop;
    private String groupNo;

    private String messageUserType;
    /**
     * A boxed Long, so it stays null until setPaginationTime is called; gmtSetTop and
     * messageUserType have no setter here and keep their initial null.
     */
    private Long paginationTime;
    private String timeTableUniqueId;
    private String userType;
    private String userUniqueId;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setTimeTableUniqueId(String timeTableUniqueId) {
        this.timeTableUniqueId = timeTableUniqueId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public void setPaginationTime(Long paginationTime) {
        this.paginationTime = paginationTime;
    }
}
