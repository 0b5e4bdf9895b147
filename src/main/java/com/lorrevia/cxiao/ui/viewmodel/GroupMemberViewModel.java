/*
 * Loads one group member from the group repository using an id, a name and a password, and loads a
 * user name map from the user repository. Each call creates a new resource and attaches it before
 * returning it.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.UserRepository;

import java.util.HashMap;

public class GroupMemberViewModel extends BaseViewModel {

    public ResourceViewModel<AGroupMember> loadGroupMember(String groupId, String groupName, String groupPassword) {
        ResourceViewModel<AGroupMember> outcome = ServiceLocator.groupRepository().groupMemberModel(groupId, groupName, groupPassword);
        outcome.attach(this);
        return outcome;
    }

    public ResourceViewModel<HashMap<String, UserRepository.UserNameLists>> loadMemberMap(String[] type) {
        // The first argument is a fixed pair of ids; only the type array comes from the caller.
        ResourceViewModel<HashMap<String, UserRepository.UserNameLists>> list = ServiceLocator.userRepository().observeUserNameMap(new String[]{"1", "2"}, type);
        list.attach(this);
        return list;
    }
}
