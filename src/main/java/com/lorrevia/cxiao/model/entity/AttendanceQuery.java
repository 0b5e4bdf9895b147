/*
 * Write-only request payload for an attendance lookup: a time setting, a group number, the users
 * of that group and an includeFold flag, each filled by its setter.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class AttendanceQuery {
    private TeachingTime attendanceTime;
    private String groupNo;
    private List<GroupUser> groupUsers;
    private String includeFold;

    public void setAttendanceTime(TeachingTime attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public void setIncludeFold(String includeFold) {
        this.includeFold = includeFold;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setGroupUsers(List<GroupUser> groupUsers) {
        this.groupUsers = groupUsers;
    }
}
