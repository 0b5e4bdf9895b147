/*
 * Routes a login outcome to LoginFragment. A non-null result goes to handleLoginResult and a null
 * one shows the login error. A failed request first runs the base class handling, then passes its
 * error to handleLoginFailure.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.model.UserRepository;

class LoginInfoObserver extends ResponseObserver<UserRepository.LoginResult> {
    final LoginFragment fragment;

    LoginInfoObserver(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onSuccess(UserRepository.LoginResult loginResult) {
        if (loginResult == null) {
            fragment.showLoginError();
        } else {
            fragment.handleLoginResult(loginResult);
        }
    }

    @Override
    public void handleError(Resource<UserRepository.LoginResult> resource) {
        super.handleError(resource);
        fragment.handleLoginFailure(resource.getError());
    }
}
