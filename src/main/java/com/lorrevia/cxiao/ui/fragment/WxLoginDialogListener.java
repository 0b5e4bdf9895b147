/*
 * Starts a WeChat login when the dialog button is pressed. Without WeChat installed, a toast is
 * shown and nothing else happens; otherwise an auth request is sent with the ACTION_LOGIN tag.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;
import android.content.IntentFilter;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.WxAuthHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class WxLoginDialogListener implements DialogInterface.OnClickListener {
    final LoginFragment fragment;

    WxLoginDialogListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (!WxAuthHelper.isWeChatInstalled()) {
            this.fragment.showShortToastRes(R.string.wx_not_install);
            return;
        }
        // The receiver for the auth-code broadcast is registered once and kept on the fragment, so
        // pressing the button again does not register a second one.
        if (this.fragment.receiver == null) {
            this.fragment.receiver = new LoginFragment.LoginActionReceiver(this.fragment);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lorrevia.cxiao.rel_ACTION_GET_AUTH_CODE");
            LocalBroadcastManager.getInstance(this.fragment.requireContext()).registerReceiver(this.fragment.receiver, intentFilter);
        }
        WxAuthHelper.requestAuth("ACTION_LOGIN");
    }
}
