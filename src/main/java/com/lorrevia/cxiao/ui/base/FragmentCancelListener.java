/*
 * Forwards the progress dialog's cancel event to BaseFragment.onCancelled; showProgressDialog
 * installs it.
 */
package com.lorrevia.cxiao.ui.base;

import android.content.DialogInterface;

class FragmentCancelListener implements DialogInterface.OnCancelListener {

    final BaseFragment fragment;

    FragmentCancelListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.onCancelled();
    }
}
