/*
 * Wraps four group-repository calls: a single group by id, a school's group list, a group via
 * groupModelByNo, and group creation from a GroupHolder. Each call returns a fresh resource
 * attached to this view model.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupHolder;

import java.util.List;

public class GroupViewModel4 extends BaseViewModel {

    public ResourceViewModel<AGroup> loadGroup(String groupId) {
        ResourceViewModel<AGroup> rvm = ServiceLocator.groupRepository().groupModel(groupId);
        rvm.attach(this);
        return rvm;
    }
    
    public ResourceViewModel<List<AGroup>> loadGroups(String schoolId) {
        ResourceViewModel<List<AGroup>> rvm = ServiceLocator.groupRepository().groupListByAlias(schoolId);
        rvm.attach(this);
        return rvm;
    }
    
    public ResourceViewModel<AGroup> loadGroupDetail(String groupId) {
        // Unlike loadGroup, which uses groupModel, this sends the same group id through
        // groupModelByNo.
        ResourceViewModel<AGroup> rvm = ServiceLocator.groupRepository().groupModelByNo(groupId);
        rvm.attach(this);
        return rvm;
    }
    
    /**
     * Nothing is cached, so each call builds and attaches a new resource.
     */
    public ResourceViewModel<ApiResponse> createGroup(GroupHolder holder) {
        ResourceViewModel<ApiResponse> rvm = ServiceLocator.groupRepository().groupInfoModel(holder);
        rvm.attach(this);
        return rvm;
    }
}
