/*
 * Bundles an untyped item list, a selected attendance time-or-type with its list of options, and a
 * group user-count record, with no setters after construction. The constructor takes current
 * before options, the reverse of the field order.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.model.entity.GroupDetailResponse.GroupUsersCount;

import java.util.List;

public class AttendanceSet {

    private List items;
    private GroupUsersCount source;
    private List<AAttendanceTimeOrType> options;
    private AAttendanceTimeOrType current;

    public AttendanceSet(List items, GroupUsersCount source, AAttendanceTimeOrType current, List<AAttendanceTimeOrType> options) {
        this.items = items;
        this.source = source;
        this.current = current;
        this.options = options;
    }

    public AAttendanceTimeOrType getCurrent() {
        return current;
    }

    public List<AAttendanceTimeOrType> getOptions() {
        return options;
    }

    public List getItems() {
        return items;
    }

    /**
     * Returns the users-num value of the count record, or null when the record passed in was null.
     */
    public String getSourceName() {
        if (source != null) {
            return source.getUsersNum();
        }
        return null;
    }
}
