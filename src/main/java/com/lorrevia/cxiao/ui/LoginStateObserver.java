package com.lorrevia.cxiao.ui;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.ui.base.BaseActivity;

/**
 * Sends the user back to the login screen once the stored login is found gone.
 */
class LoginStateObserver extends ResponseObserver<Boolean> {

    final MainTabActivity owner;

    LoginStateObserver(MainTabActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean loggedIn) {
        if (Boolean.FALSE.equals(loggedIn)) {
            BaseActivity.backToLogin(owner);
            owner.finish();
        }
    }
}
