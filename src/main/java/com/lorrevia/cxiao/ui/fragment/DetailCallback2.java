/*
 * Observes the login response for LoginFragment. On success, a null result shows the login error
 * and a non-null one goes to handleLoginResult.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.UserRepository.LoginResult;

class DetailCallback2 extends ResponseObserver<LoginResult> {
    final LoginFragment fragment;
    final String username;
    DetailCallback2(LoginFragment loginFragment, String str) {
        this.fragment = loginFragment;
        this.username = str;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (loginResult == null) {
            this.fragment.showLoginError();
        } else {
            this.fragment.handleLoginResult(loginResult);
        }
    }

    @Override
    public void handleError(Resource<LoginResult> resource) {
        // The base error handling runs first, then the resource's error is passed on to the
        // fragment.
        super.handleError(resource);
        this.fragment.handleLoginFailure(resource.getError());
    }
}
