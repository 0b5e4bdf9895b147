/*
 * Dialog click handler for SettingsFragment that reloads the user flags whichever button was
 * pressed; the button index is ignored.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    DialogClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loadUserFlags();
    }
}
