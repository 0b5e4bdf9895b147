/*
 * Two group-list lookups from the group repository: one scoped by school id and app type, one with
 * no arguments. Each result is attached to this view model and returned.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

public class GroupListViewModel2 extends BaseViewModel {

    public ResourceViewModel<List<AGroup>> queryGroups(String schoolId, String appType) {
        ResourceViewModel<List<AGroup>> v = ServiceLocator.groupRepository().groupListByNoAndRole(schoolId, appType);
        v.attach(this);
        return v;
    }

    public ResourceViewModel<List<AGroup>> queryMyGroups() {
        ResourceViewModel<List<AGroup>> v = ServiceLocator.groupRepository().groupListModel();
        v.attach(this);
        return v;
    }
}
