/*
 * Pairs a uuid with an attendance type held as a TeachingTime; only the type can be read or set.
 */
package com.lorrevia.cxiao.model.entity;

public class AttendanceTypeInfo {
    private String uuid;
    private TeachingTime attendanceType;

    public TeachingTime getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(TeachingTime attendanceType) {
        this.attendanceType = attendanceType;
    }
}
