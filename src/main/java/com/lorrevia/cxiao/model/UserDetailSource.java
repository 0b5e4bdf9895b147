/*
 * Performs a password login as one blocking sequence and emits a single LoginResultHolder. It
 * stores the login response. When the response is ok and the repository accepts the result, it
 * caches the user id, unique id, first user type, token and server URLs, then blocks again to
 * fetch additional user info. Because both calls use blockingFirst, the subscribing thread waits
 * for them.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.api.PasswordApi;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.LoginResult;
import com.lorrevia.cxiao.util.AppUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UserDetailSource implements ObservableOnSubscribe<UserRepository.LoginResultHolder> {

    final SettingsLoader owner;

    UserDetailSource(SettingsLoader owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter<UserRepository.LoginResultHolder> e) throws Exception {
        PasswordApi api = ApiClient.passwordApi();
        // An exception from this call escapes subscribe, and Observable.create delivers it as
        // onError instead of emitting a holder.
        ApiResponse<LoginResult> resp = (ApiResponse<LoginResult>) api.login(owner.token, owner.request).blockingFirst();
        UserRepository.LoginResultHolder holder = owner.repository.new LoginResultHolder();
        holder.setLoginResp(resp);
        // A response that is not ok still produces a holder, carrying only the login response, so
        // the subscriber decides how to report the failure.
        if (resp.isOk()) {
            LoginResult result = resp.getBody();
            if (result != null && owner.repository.isLoginRespUsable(result, owner.forceRefresh)) {
                LoginResult.LoginUserInfo info = result.getUserInfo();
                // The user type is the key of the first entry of getUserAllTypes, as returned by
                // AppUtil.firstEntry.
                owner.repository.cacheUserInfo(null, info.getId(), info.getUniqueId(),
                        (String) AppUtil.firstEntry(result.getUserAllTypes()).getKey(),
                        result.getToken(),
                        result.getBusinessServer().getUrl(),
                        result.getFileServer().getUrl(),
                        result.getH5Server().getUrl());

                // A failure here is only logged and leaves the additional response unset. The
                // login result is still emitted.
                try {
                    ApiResponse addResp = (ApiResponse) ApiClient.userApi().getAdditionalInfo().blockingFirst();
                    holder.setAdditionalResp(addResp);
                } catch (Exception ex) {
                    owner.logger.error("UserRepository", "getAdditional error", ex);
                }
            }
        }
        e.onNext(holder);
        e.onComplete();
    }
}
