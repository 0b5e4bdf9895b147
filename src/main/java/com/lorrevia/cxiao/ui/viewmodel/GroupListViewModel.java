/*
 * Caches the group list resource from the first loadGroups call. Every later call returns that
 * same attached instance without asking the repository again.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

public class GroupListViewModel extends BaseViewModel {
    private ResourceViewModel<List<AGroup>> groupCache;

    public ResourceViewModel<List<AGroup>> loadGroups() {
        if (groupCache == null) {
            groupCache = ServiceLocator.groupRepository().groupListModel();
            groupCache.attach(this);
        }
        return groupCache;
    }
}
