/*
 * Response observer for the host BindPhoneFragment's bind request. A non-null login result goes to
 * onBindSuccess, and a null result only ends the request through notifyRequestFinished. An error
 * first gets the default handling, then is passed to notifyLoginError.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.UserRepository;

class DetailObserver extends ResponseObserver<UserRepository.LoginResult> {
    final BindPhoneFragment host;

    DetailObserver(BindPhoneFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(UserRepository.LoginResult item) {
        if(item == null) {
            BindPhoneFragment.notifyRequestFinished(host);
        } else {
            host .onBindSuccess(item);
        }
    }

    @Override
    public void handleError(Resource<UserRepository.LoginResult> loginResult) {
        super.handleError(loginResult);
        BindPhoneFragment.notifyLoginError(host, loginResult.getError());
    }
}
