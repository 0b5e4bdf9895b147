/*
 * Fronts the group-member repository for member, profile, account, login-status and name-map
 * queries. The single-member resource is cached in a field and created only once. Every other
 * method builds, attaches and returns a new resource on each call. queryMemberInfo and
 * loadMemberInfo both take a UserMediaInfo, but they reach different repository calls.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.BeanHolder;
import com.lorrevia.cxiao.model.UserRepository;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;

import java.util.HashMap;
import java.util.List;

public class GroupMemberViewModel2 extends BaseViewModel {

    /**
     * Set by the first loadMember call and returned unchanged after that.
     */
    private ResourceViewModel<AGroupMember> member;

    /**
     * The boolean only matters on the first call. Later calls return the cached resource whatever
     * value is passed.
     */
    public ResourceViewModel<AGroupMember> loadMember(boolean value) {
        if (member == null) {
            ResourceViewModel<AGroupMember> dao = ServiceLocator.getGroupMemberRepository().observeGroupMember(value);
            dao.attach(this);
            member = dao;
        }
        return member;
    }

    public ResourceViewModel<ApiResponse> queryMemberInfo(UserMediaInfo groupNo) {
        ResourceViewModel<ApiResponse> dao = ServiceLocator.getGroupMemberRepository()
                .observeUserProfile(groupNo);
        dao.attach(this);
        return dao;
    }
    public ResourceViewModel<BeanHolder> loadSummary() {
        ResourceViewModel<BeanHolder> dao = ServiceLocator.getGroupMemberRepository().observeAccountInfo();
        dao.attach(this);
        return dao;
    }

    /**
     * Returns the login-status resource from observeLoginStatus and takes no arguments.
     */
    public ResourceViewModel<Boolean> checkPermission() {
        ResourceViewModel<Boolean> dao = ServiceLocator.getGroupMemberRepository().observeLoginStatus();
        dao.attach(this);
        return dao;
    }

    /**
     * The tag array is passed through unchanged to observeGroupMembers.
     */
    public ResourceViewModel<List<AGroupMember>> loadMembers(String[] fragmentTags) {
        ResourceViewModel<List<AGroupMember>> dao = ServiceLocator.getGroupMemberRepository()
                .observeGroupMembers(fragmentTags);
        dao.attach(this);
        return dao;
    }

    /**
     * Same input as queryMemberInfo, but it goes to observeUserProfileWith with the flag fixed to
     * true.
     */
    public ResourceViewModel<ApiResponse> loadMemberInfo(UserMediaInfo groupNo) {
        ResourceViewModel<ApiResponse> dao = ServiceLocator.getGroupMemberRepository()
                .observeUserProfileWith(groupNo, true);
        dao.attach(this);
        return dao;
    }

    public ResourceViewModel<HashMap<String, UserRepository.UserNameLists>> loadMemberMap(String[] users) {
        // Ahead of users, a fixed two-element array holding "1" and "2" is always passed. Callers
        // cannot change that first argument.
        ResourceViewModel<HashMap<String, UserRepository.UserNameLists>> dao = ServiceLocator.getGroupMemberRepository()
                .observeUserNameMap(new String[]{String.valueOf(1), String.valueOf(2)}, users);
        dao.attach(this);
        return dao;
    }
}
