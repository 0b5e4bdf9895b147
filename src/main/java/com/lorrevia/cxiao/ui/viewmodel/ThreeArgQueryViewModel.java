/*
 * Looks up an AttendanceSet from the group repository by school id, status date and leave type
 * code, passing all three straight to groupModelByFields and attaching the result to this view
 * model.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.AttendanceSet;

public class ThreeArgQueryViewModel extends BaseViewModel {
    public ResourceViewModel<AttendanceSet> queryRecords(String schoolId, String statusDate, String leaveTypeCode) {
        ResourceViewModel<AttendanceSet> v = ServiceLocator.groupRepository().groupModelByFields(schoolId, statusDate, leaveTypeCode);
        v.attach(this);
        return v;
    }
}
