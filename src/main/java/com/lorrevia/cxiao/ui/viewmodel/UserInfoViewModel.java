/*
 * Loads the attendance set detail for one user info id from the user info repository and attaches
 * it before returning it.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.AttendanceSet;

public class UserInfoViewModel extends BaseViewModel {

    public ResourceViewModel<AttendanceSet> loadUserInfo(String userInfoId) {
        ResourceViewModel<AttendanceSet> info = ServiceLocator.userInfoRepository().loadDetail(userInfoId);
        info.attach(this);
        return info;

    }
}
