/*
 * Forwards the progress dialog's dismiss event to BaseFragment.onDismissed; showProgressDialog
 * installs one per dialog.
 */
package com.lorrevia.cxiao.ui.base;

import android.content.DialogInterface;

class FragmentDismissListener implements DialogInterface.OnDismissListener {

    final BaseFragment fragment;

    FragmentDismissListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.onDismissed();
    }
}
