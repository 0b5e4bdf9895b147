/*
 * Handles the camera permission result for ZxingScannerFragment. When permission is granted it
 * starts the camera, starts scanning and makes the fragment the scan delegate. When it is denied
 * it shows an error dialog whose OK button, through ScanPermissionDialogListener, finishes the
 * activity. The request code and permission list are not checked.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.permission.PermissionHelper;

class ScanPermissionCallback implements PermissionHelper.PermissionCallback {
    final ZxingScannerFragment owner;

    ScanPermissionCallback(ZxingScannerFragment f) {
        this.owner = f;
    }

    @Override
    public void onPermissionGranted(int requestCode, String[] perms) {
        // Scanning is started only after the camera is running.
        owner.zxingView.startCamera();
        owner.zxingView.startSpot();
        owner.zxingView.setDelegate(owner);
    }

    @Override
    public void onPermissionDenied(int requestCode, String[] perms, boolean alwaysDeny) {
        CXDialogInterface dialog = UiUtils.createDialog(owner.getContext());
        dialog.applyStyle();
        dialog.setMessageRes(R.string.permission_zxing_scanner_error);
        // The listener keeps this callback to reach the owning fragment when OK is pressed.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, owner.getString(R.string.ok),
                new ScanPermissionDialogListener(this));
        dialog.show();
    }
}
