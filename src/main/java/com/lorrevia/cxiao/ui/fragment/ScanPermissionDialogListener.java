/*
 * Finishes the scanner fragment's activity when the permission-denied dialog's button is pressed,
 * reaching the fragment through the callback that created it.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class ScanPermissionDialogListener implements DialogInterface.OnClickListener {
    final ScanPermissionCallback outer;

    ScanPermissionDialogListener(ScanPermissionCallback cb) {
        this.outer = cb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.owner.finishActivity();
    }
}
