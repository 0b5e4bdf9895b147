package com.lorrevia.cxiao.model.api;

import app.marker.a_2;
import app.marker.e_2;
import app.marker.h_2;
import app.marker.m_2;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.PasswordChangeRequest;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;
import com.lorrevia.cxiao.model.entity.UserBindingInfo;
import com.lorrevia.cxiao.model.entity.GroupDataBundle;
import com.lorrevia.cxiao.model.entity.UserTypeMap;

import g.b.k_2;

public interface UserApi {
    /**
     * activateUser, modifyPassword and modifyUserInfo use ApiResponse with no type argument, so
     * any payload comes back untyped.
     */
    @e_2("/user/activate")
    k_2<ApiResponse> activateUser();

    @m_2("/user/modify/password")
    k_2<ApiResponse> modifyPassword(@a_2 PasswordChangeRequest request);

    @m_2("/user/modify/info")
    k_2<ApiResponse> modifyUserInfo(@a_2 UserMediaInfo userInfo);

    @e_2("/user/info")
    k_2<ApiResponse<UserBindingInfo>> getUserInfo(
            @h_2("userId") String userId,
            @h_2("userType") String userType);

    @e_2("/user/additional")
    k_2<ApiResponse<GroupDataBundle>> getAdditionalInfo();

    /**
     * Uses the same path as getAdditionalInfo, but this variant names the user by userId and
     * userType.
     */
    @e_2("/user/additional")
    k_2<ApiResponse<GroupDataBundle>> getAdditionalInfoOf(
            @h_2("userId") String userId,
            @h_2("userType") String userType);

    @e_2("/user/setting")
    k_2<ApiResponse<UserTypeMap>> getUserSetting();
}
