/*
 * Fetches a member's profile from the group-member repository and returns a resource attached to
 * this view model. A new resource is created on every call.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;

public class MemberInfoViewModel extends BaseViewModel {

    public ResourceViewModel<ApiResponse> queryMemberStatus(UserMediaInfo groupNo) {
        ResourceViewModel<ApiResponse> dao = ServiceLocator.getGroupMemberRepository()
                .observeUserProfile(groupNo);
        dao.attach(this);
        return dao;
    }

}
