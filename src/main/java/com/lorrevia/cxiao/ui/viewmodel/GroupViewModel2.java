/*
 * Two group lookups by school id and app type, both served by the record repository: fetchGroups
 * for the list and fetchGroupPage for the member query. Results are attached to this view model
 * and returned.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

public class GroupViewModel2 extends BaseViewModel {

    public ResourceViewModel<List<AGroup>> queryGroupList(String schoolId, String appType) {
        ResourceViewModel<List<AGroup>> v = ServiceLocator.recordRepository().fetchGroups(schoolId, appType);
        v.attach(this);
        return v;
    }

    public ResourceViewModel<List<AGroup>> queryGroupMembers(String schoolId, String appType) {
        ResourceViewModel<List<AGroup>> v = ServiceLocator.recordRepository().fetchGroupPage(schoolId, appType);
        v.attach(this);
        return v;
    }
}
