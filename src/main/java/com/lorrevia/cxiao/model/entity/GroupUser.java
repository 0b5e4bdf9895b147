/*
 * Extends UserInfo2 with a member's standing in a group: role, user type name, media, student
 * details, attendance record, organisation id and position. parse builds one from JSON through the
 * shared Gson and returns null on any failure. The one setter this class declares is for the
 * attendance record.
 */
package com.lorrevia.cxiao.model.entity;

import com.lorrevia.cxiao.util.GsonProvider;

import java.util.List;

public class GroupUser extends UserInfo2 {

    private String role;
    private String groupName;
    private String userTypeName;


    public static GroupUser parse(String response) {
        try {
            return GsonProvider.getGson().fromJson(response, GroupUser.class);
        } catch (Exception e) {
            return null;
        }
    }

    private List<MediaInfo> medias;

    private StudentInfo studentInfo;
    private AttendanceTypeInfo attendanceRecord;

    public AttendanceTypeInfo getAttendanceRecord() {
        return attendanceRecord;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public String getRole() {
        return role;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    /**
     * Lets callers attach or replace the attendance record after parsing; passing null clears it.
     */
    public void setAttendanceRecord(AttendanceTypeInfo attendanceRecord) {
        this.attendanceRecord = attendanceRecord;
    }

    private String orgId;

    private String position;

    public String getOrgId() {
        return orgId;
    }

    public String getPosition() {
        return position;
    }
}
