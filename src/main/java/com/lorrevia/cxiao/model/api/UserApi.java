/*
 * Client for the current user's account. It activates the account, changes the password and
 * profile, and reads settings. It also reads user and additional group data, either with no
 * arguments or for a user named in request headers.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.PasswordChangeRequest;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;
import com.lorrevia.cxiao.model.entity.UserBindingInfo;
import com.lorrevia.cxiao.model.entity.GroupDataBundle;
import com.lorrevia.cxiao.model.entity.UserTypeMap;

import io.reactivex.Observable;

public interface UserApi {
    @GET("/user/activate")
    Observable<ApiResponse> activateUser();

    @POST("/user/modify/password")
    Observable<ApiResponse> modifyPassword(@Body PasswordChangeRequest request);

    @POST("/user/modify/info")
    Observable<ApiResponse> modifyUserInfo(@Body UserMediaInfo userInfo);

    /**
     * userId and userType are sent as HTTP headers, not query parameters; Retrofit omits a header
     * whose value is null.
     */
    @GET("/user/info")
    Observable<ApiResponse<UserBindingInfo>> getUserInfo(
            @Header("userId") String userId,
            @Header("userType") String userType);

    @GET("/user/additional")
    Observable<ApiResponse<GroupDataBundle>> getAdditionalInfo();

    /**
     * Uses the same path as getAdditionalInfo and differs only in sending the userId and userType
     * headers.
     */
    @GET("/user/additional")
    Observable<ApiResponse<GroupDataBundle>> getAdditionalInfoOf(
            @Header("userId") String userId,
            @Header("userType") String userType);

    @GET("/user/setting")
    Observable<ApiResponse<UserTypeMap>> getUserSetting();
}
