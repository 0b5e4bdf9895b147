/*
 * Gives a screen four lookups: groups by school, app type and subject, group members, attendance
 * times by app type, and attendance records by school and app type. The calls spread over three
 * repositories, classGroup, classAttendance and attendance, and each result is attached to this
 * view model before it is returned; no state is shared between calls.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.entity.GroupFilter;

import java.util.List;

public class ClassGroupViewModel extends BaseViewModel {

    public ResourceViewModel<List<AGroup>> queryGroups(String schoolId, String appType, String subjectId) {
        ResourceViewModel<List<AGroup>> v = ServiceLocator.classGroupRepository().getGroups(schoolId, appType, subjectId);
        v.attach(this);
        return v;
    }

    /**
     * No filter is passed, so the member list depends only on what getMembers returns.
     */
    public ResourceViewModel<List<AGroupMember>> queryGroupMembers() {
        ResourceViewModel<List<AGroupMember>> v = ServiceLocator.classGroupRepository().getMembers();
        v.attach(this);
        return v;
    }

    /**
     * Despite its name, this calls loadCampusList on the class-attendance repository with appType
     * alone.
     */
    public ResourceViewModel<List<AAttendanceTimeOrType>> queryAttendanceTimes(String appType) {
        ResourceViewModel<List<AAttendanceTimeOrType>> v = ServiceLocator.classAttendanceRepository().loadCampusList(appType);
        v.attach(this);
        return v;
    }

    public ResourceViewModel<List<AAttendanceTimeOrType>> queryAttendanceRecords(String schoolId, String appType) {
        GroupFilter filter = new GroupFilter();
        filter.setSchoolId(schoolId);
        filter.setAppType(appType);

        ResourceViewModel<List<AAttendanceTimeOrType>> v = ServiceLocator.attendanceRepository().getAttendanceTimes(filter);
        v.attach(this);
        return v;
    }
}
