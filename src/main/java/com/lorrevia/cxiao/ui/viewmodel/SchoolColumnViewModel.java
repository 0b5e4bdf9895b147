/*
 * Returns the column list for a school id from the school column repository, attached to this view
 * model; nothing is cached between calls.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.ASchoolColumn;

import java.util.List;

public class SchoolColumnViewModel extends BaseViewModel {

    public ResourceViewModel<List<ASchoolColumn>> loadSchoolColumns(String schoolId) {
        ResourceViewModel<List<ASchoolColumn>> ret = ServiceLocator.schoolColumnRepository().columnsFor(schoolId);
        ret.attach(this);
        return ret;
    }
}
