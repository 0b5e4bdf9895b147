/*
 * Provides two lookups, each returned as a resource attached to this view model: a group query by
 * alias, school id and school name from the group repository, and a school's remind-time items
 * from the item repository.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.ResourceAdapter;

import java.util.List;

public class QueryViewModel extends BaseViewModel {

    public ResourceViewModel<AttendanceSet> queryList(String alias, String schoolId, String schoolName) {
        ResourceViewModel<AttendanceSet> rvm = ServiceLocator.groupRepository().groupModelByFields(alias,schoolId,schoolName);
        rvm.attach(this);
        return rvm;
    }
    
    /**
     * Each call creates a new resource; nothing is cached.
     */
    public ResourceViewModel<List<ResourceAdapter>> loadItems(String schoolId) {
        ResourceViewModel<List<ResourceAdapter>> rvm = ServiceLocator.itemRepository().loadRemindTimes(schoolId);
        rvm.attach(this);
        return rvm;
    }
}
