/*
 * After a successful settings request, sends the user back to the login screen with the stored
 * message; the Boolean result itself is not read.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.ui.base.BaseActivity;

class RouteMessageObserver extends ResponseObserver<Boolean> {

    final SettingsFragment host;
    final String message;

    RouteMessageObserver(SettingsFragment context, String ms) {
        host = context;
        message = ms;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        BaseActivity.backToLoginWithAuthCode(host.requireActivity(), message);
    }
}
