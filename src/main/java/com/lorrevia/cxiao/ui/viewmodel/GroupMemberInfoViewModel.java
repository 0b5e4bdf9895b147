/*
 * Fetches a member profile for one UserMediaInfo through the group-member repository. It returns a
 * freshly attached resource on each call.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;

/**
 * Group member viewModel
 */
public class GroupMemberInfoViewModel extends BaseViewModel {

    /**
     * Each call creates and attaches a new resource, even when groupNo is the same as before.
     */
    public ResourceViewModel<ApiResponse> queryGroupMemberInfo(UserMediaInfo groupNo) {
        ResourceViewModel<ApiResponse> dao = ServiceLocator.getGroupMemberRepository()
                .observeUserProfile(groupNo);
        dao.attach(this);
        return dao;
    }

}
