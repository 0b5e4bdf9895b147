/*
 * Dialog button listener that calls checkUpdate on the host SettingsFragment, whichever button was
 * pressed.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment host;

    CancelClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.checkUpdate();
    }
}
