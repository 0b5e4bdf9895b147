/*
 * Queries group lists through three group repository lookups, each call returning a fresh attached
 * resource.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

public class GroupQueryViewModel extends BaseViewModel {

    public ResourceViewModel<List<AGroup>> loadGroupsDefault(String query) {
        // Calls the same groupListByTypeAndNo as loadGroupsByCodeAndName, but puts the query in
        // the first position and null in the second.
        ResourceViewModel<List<AGroup>> os = ServiceLocator.groupRepository().groupListByTypeAndNo(query, null);
        os.attach(this);
        return os;
    }

    public ResourceViewModel<List<AGroup>> loadGroupsByCode(String code) {
        ResourceViewModel<List<AGroup>> os = ServiceLocator.groupRepository().groupListByTeam(code);
        os.attach(this);
        return os;
    }

    public ResourceViewModel<List<AGroup>> loadGroupsByName(String query) {
        // The query is passed to groupListByParent, a different lookup from the other methods
        // here.
        ResourceViewModel<List<AGroup>> os = ServiceLocator.groupRepository().groupListByParent(query);
        os.attach(this);
        return os;
    }

    public ResourceViewModel<List<AGroup>> loadGroupsByCodeAndName(String code, String query) {
        // Code goes first and query second, so the query lands where loadGroupsDefault passes
        // null.
        ResourceViewModel<List<AGroup>> os = ServiceLocator.groupRepository().groupListByTypeAndNo(code, query);
        os.attach(this);
        return os;
    }
}
