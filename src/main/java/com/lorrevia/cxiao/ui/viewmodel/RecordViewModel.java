package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.PagedResult;

/**
 * Forwards all four filters to recordRepository().fetchDetailByTime. recordType is a boxed Long, so a
 * null value reaches the repository.
 */
public class RecordViewModel extends BaseViewModel {
    public ResourceViewModel<PagedResult> queryRecordList(String schoolId, Long recordType, String catalogName, String value) {
        ResourceViewModel<PagedResult> v = ServiceLocator.recordRepository().fetchDetailByTime(schoolId, recordType, catalogName, value);
        v.attach(this);
        return v;
    }
}
