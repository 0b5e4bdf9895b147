/*
 * Adapts a TeachingTime to the AAttendanceTimeOrType contract: name, type and ids are read from
 * it, and a selection state is kept beside it. The state lives only in this wrapper, and setState
 * notifies observers so bound views refresh.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.model.entity.TeachingTime;

public class AttendanceItem extends AAttendanceTimeOrType {
    /**
     * Selection flag, false until setState is called; it is never written into the TeachingTime.
     */
    private boolean state;
    private TeachingTime attendanceTime;

    public AttendanceItem(TeachingTime attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    @Override
    public TeachingTime getAttendanceTime() {
        return attendanceTime;
    }

    @Override
    public String getName() {
        if (attendanceTime != null) {
            return attendanceTime.getName();
        }
        return null;
    }

    @Override
    public boolean getState() {
        return state;
    }

    @Override
    public String getTeachingTimeUniqueId() {
        // Only the first time section is read. A null TeachingTime or a null or empty section list
        // yields null.
        if (attendanceTime != null && attendanceTime.getTimeSections() != null && !attendanceTime.getTimeSections().isEmpty()) {
            return attendanceTime.getTimeSections().get(0).getTeachingTimeUniqueId();
        }
        return null;
    }

    @Override
    public String getType() {
        if (attendanceTime != null) {
            return attendanceTime.getType();
        }
        return null;
    }

    @Override
    public String getUniqueId() {
        if (attendanceTime != null) {
            return attendanceTime.getUniqueId();
        }
        return null;
    }

    @Override
    public void setState(boolean b) {
        this.state = b;
        // Uses property id 15, the same id that ContentAdapter.setState fires.
        notifyPropertyChanged(15);
    }
}
