/*
 * Builds request objects from screen arguments and hands them to the attendance repository, for an
 * attendance summary, the list of attendance types and the submission of a record. Each method
 * fills a fresh GroupFilter or AttendanceQuery, calls the repository, attaches the returned
 * ResourceViewModel to this view model and returns it, so callers observe the result without
 * touching the repository. No state is kept between calls.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AttendanceQuery;
import com.lorrevia.cxiao.model.entity.GroupDetailResponse;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.TeachingTime;

import java.util.List;

public class AttendanceRecordViewModel extends BaseViewModel {
    /**
     * Only the group number and time id go into the filter; the school id stays unset here, unlike
     * in queryAttendanceTypes.
     */
    public ResourceViewModel<AttendanceSet> queryAttendance(String groupNo, String timeUniqueId) {
        GroupFilter filter = new GroupFilter();
        filter.setGroupNo(groupNo);
        filter.setTimeUniqueId(timeUniqueId);
        ResourceViewModel<AttendanceSet> v = ServiceLocator.attendanceRepository().getAttendanceSummary(filter);
        v.attach(this);
        return v;
    }

    public ResourceViewModel<List<AAttendanceTimeOrType>> queryAttendanceTypes(String schoolId) {
        GroupFilter filter = new GroupFilter();
        filter.setSchoolId(schoolId);
        ResourceViewModel<List<AAttendanceTimeOrType>> v = ServiceLocator.attendanceRepository().getAttendanceTypes(filter);
        v.attach(this);
        return v;
    }

    /**
     * Wraps the chosen time, the group and its member list into one AttendanceQuery and sends it
     * through publishFeed.
     */
    public ResourceViewModel<ApiResponse<GroupDetailResponse>> submitAttendanceRecord(String groupNo, TeachingTime time,
                                                                                      List<GroupUser> groupUsers) {
        AttendanceQuery query = new AttendanceQuery();
        query.setAttendanceTime(time);
        query.setGroupNo(groupNo);
        query.setGroupUsers(groupUsers);

        ResourceViewModel<ApiResponse<GroupDetailResponse>> v= ServiceLocator.attendanceRepository().publishFeed(query);
        v.attach(this);
        return v;
    }

}
