/*
 * Loads schedule item groups for a user and date through loadTerms, and one course's attendance
 * set for an open date through loadCampusDetail. Both come from the schedule repository and are
 * attached before they are returned.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.ItemGroup;
import com.lorrevia.cxiao.feed.AttendanceSet;

import java.util.List;

public class ScheduleViewModel extends BaseViewModel {

    public ResourceViewModel<List<ItemGroup>> loadScheduleItems(String userId, String userInfoId, String selectedDate) {
        ResourceViewModel<List<ItemGroup>> items = ServiceLocator.scheduleRepository().loadTerms(userId, userInfoId, selectedDate);
        items.attach(this);
        return items;
    }

    public ResourceViewModel<AttendanceSet> loadCourseInfo(String courseId, String openDate) {
        ResourceViewModel<AttendanceSet> info = ServiceLocator.scheduleRepository().loadCampusDetail(courseId, openDate);
        info.attach(this);
        return info;
    }
}
