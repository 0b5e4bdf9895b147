package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.UserBindingInfo;

/**
 * Maps an account to the user API's getUserInfo request for that account's user id and user type,
 * so a flat-mapping chain continues with its binding-info response.
 */
class TokenFetchMapper implements io.reactivex.functions.Function<AccountInfo, io.reactivex.ObservableSource<ApiResponse<UserBindingInfo>>> {

    final PushManager owner;

    TokenFetchMapper(PushManager owner) {
        this.owner = owner;
    }

    @Override
    public io.reactivex.ObservableSource<ApiResponse<UserBindingInfo>> apply(AccountInfo accountInfo)
            throws Exception {
        return ApiClient.userApi().getUserInfo(accountInfo.getUserId(), accountInfo.getUserType());
    }
}
