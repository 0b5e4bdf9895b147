/*
 * Loads the subject list for one school by putting the school id into a GroupFilter and asking the
 * class-attendance repository for it; the result is attached to this view model and returned.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.NameWrapper;
import com.lorrevia.cxiao.model.entity.GroupFilter;

import java.util.List;

public class ClassAttendanceViewModel extends BaseViewModel {

    public ResourceViewModel<List<NameWrapper>> queryClassAttendance(String schoolId) {
        GroupFilter filter = new GroupFilter();
        filter.setSchoolId(schoolId);

        ResourceViewModel<List<NameWrapper>> v = ServiceLocator.classAttendanceRepository().loadSubjects(filter);
        v.attach(this);
        return v;
    }
}
