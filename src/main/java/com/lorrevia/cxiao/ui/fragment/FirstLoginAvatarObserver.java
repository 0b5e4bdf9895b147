package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.LoginResult;

/**
 * Keeps the first-login result on the avatar step and shows the user it belongs to.
 */
class FirstLoginAvatarObserver extends ResponseObserver<LoginResult> {
    final FirstLoginAvatarFragment owner;

    FirstLoginAvatarObserver(FirstLoginAvatarFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(LoginResult result) {
        owner.loginResult = result;
        owner.bindUser();
    }
}
