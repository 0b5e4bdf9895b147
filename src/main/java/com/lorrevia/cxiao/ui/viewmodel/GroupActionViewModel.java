/*
 * Offers two group-repository loads, an access check keyed by a type and a school name and a fetch
 * of GroupRepository.GroupIds, each returned as a resource attached to this view model.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.GroupRepository;

public class GroupActionViewModel extends BaseViewModel {

    public ResourceViewModel<Boolean> checkAccess(String mtype, String schoolName) {
        ResourceViewModel<Boolean> rvm = ServiceLocator.groupRepository().booleanModelByPair(mtype,schoolName);
        rvm.attach(this);
        return rvm;
    }
    
    public ResourceViewModel<GroupRepository.GroupIds> fetchState() {
        ResourceViewModel<GroupRepository.GroupIds> rvm = ServiceLocator.groupRepository().groupRepositoryModel();
        rvm.attach(this);
        return rvm;
    }
}
