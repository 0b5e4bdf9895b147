/*
 * Dialog click handler that starts WeChat authorization of type "ACTION_BIND" for
 * SettingsFragment. If WeChat is not installed, it shows a toast and stops. Otherwise it creates
 * the fragment's WechatBindReceiver and registers it for the auth-code action, only while that
 * field is null, and then requests authorization.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;
import android.content.IntentFilter;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.WxAuthHelper;

class WxBindClickListener implements DialogInterface.OnClickListener { final SettingsFragment fragment; WxBindClickListener(SettingsFragment settingsFragment) { super();
        fragment = settingsFragment; }

    @Override
    public void onClick(final DialogInterface d, final int which) {
        String type;
        if (!WxAuthHelper.isWeChatInstalled()) {
            fragment.showShortToastRes(R.string.wx_not_install);
            return;
        } else if (fragment.bindReceiver == null) {
            fragment.bindReceiver = new SettingsFragment.WechatBindReceiver(fragment);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lorrevia.cxiao.rel_ACTION_GET_AUTH_CODE");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(fragment.requireContext()).registerReceiver(fragment.bindReceiver, filter);
        }
        type = "ACTION_BIND";
        WxAuthHelper.requestAuth(type);
    }
}
