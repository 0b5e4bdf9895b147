/*
 * Holds three lists of TeachingTime values, for teaching times, attendance types and attendance
 * times, exposed through getters.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class AttendanceTimeTypes {
    /**
     * Package-private fields, unlike the private fields elsewhere.
     */
    List<TeachingTime> teachingTimes;
    List<TeachingTime> attendanceTypes;
    List<TeachingTime> attendanceTime;

    public List<TeachingTime> getAttendanceTime() {
        return attendanceTime;
    }

    public List<TeachingTime> getAttendanceTypes() {
        return attendanceTypes;
    }

    public List<TeachingTime> getTeachingTimes() {
        return teachingTimes;
    }
}
