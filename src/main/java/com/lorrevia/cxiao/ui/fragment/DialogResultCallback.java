/*
 * On any successful response, whatever the Boolean holds, including false or null, sends the
 * settings screen's activity back to login through BaseActivity.backToLogin.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.ui.base.BaseActivity;

class DialogResultCallback extends ResponseObserver<Boolean> {
    final SettingsFragment owner;

    DialogResultCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean b) {
        BaseActivity.backToLogin(owner.requireActivity());
    }
}
