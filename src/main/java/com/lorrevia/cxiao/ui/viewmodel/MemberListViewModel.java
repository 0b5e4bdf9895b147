/*
 * Loads one group's members as a list of IdentityRole from the group repository, returning a new
 * attached resource on every call.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.IdentityRole;

import java.util.List;

public class MemberListViewModel extends BaseViewModel {

    public ResourceViewModel<List<IdentityRole>> loadMembers(String groupId) {
        ResourceViewModel<List<IdentityRole>> rvm = ServiceLocator.groupRepository().memberListByGroup(groupId);
        rvm.attach(this);
        return rvm;
    }
}
