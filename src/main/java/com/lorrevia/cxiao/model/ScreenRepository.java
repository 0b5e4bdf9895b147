/*
 * Builds screen-list tasks for a school and formats a per-school cache key.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.entity.GroupFilter;

import java.util.List;

public class ScreenRepository extends BaseModel {
    Context context;

    public ScreenRepository(Context context) {
        this.context = context;
    }

    static String cacheKey(GroupFilter groupFilter) {
        // %S upper-cases only the argument: school id "ab12" gives
        // "ScreenRepository/ScreenPlaceJson_AB12", and a null id gives the suffix "NULL".
        return String.format("ScreenRepository/ScreenPlaceJson_%S", groupFilter.getSchoolId());
    }

    public ResourceViewModel<List> loadScreens(String str) {
        GroupFilter groupFilter = new GroupFilter();
        // Only the school id is set on the filter.
        groupFilter.setSchoolId(str);
        return new SubjectListTask(this, groupFilter);
    }
}
