package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.UserRepository;

/**
 * Result of a login with a WeChat auth code; the code goes along for the phone-binding step.
 */
class AutoLoginObserver extends ResponseObserver<UserRepository.LoginResult> {
    final LoginFragment owner;
    final String authCode;

    AutoLoginObserver(LoginFragment owner, String authCode) {
        this.owner = owner;
        this.authCode = authCode;
    }

    @Override
    public void onSuccess(UserRepository.LoginResult result) {
        owner.handleLoginResponse(result, authCode);
    }

    @Override
    public void handleError(Resource<UserRepository.LoginResult> resource) {
        owner.dismissProgress();
        super.handleError(resource);
    }
}
