/*
 * Reacts to the outcome of a location permission request made for AttendanceCreateFragment2,
 * sharing that fragment's dialog field between both outcomes. A denial shows a one-button dialog
 * whose OK press goes to ConfirmClickListener. A later grant closes that dialog if it is still up,
 * gives the fragment's map view a new LocationListener, and then starts its location client.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.permission.PermissionHelper;

class LocationPermissionCallback implements PermissionHelper.PermissionCallback {
    final AttendanceCreateFragment2 fragment;

    LocationPermissionCallback(AttendanceCreateFragment2 attendanceCreateFragment2) {
        this.fragment = attendanceCreateFragment2;
        
    }

    @Override
    public void onPermissionGranted(int requestCode, String[] permissions) {
        // The dialog is null when no denial came first, and its own button may already have closed
        // it.
        if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
            this.fragment.dialog.dismiss();
        }
        AttendanceCreateFragment2 attendanceCreateFragment2 = this.fragment;
        attendanceCreateFragment2.mapView.setLocationListener(attendanceCreateFragment2.new LocationListener());
        this.fragment.mapView.initLocationClient(true);
    }

    @Override
    public void onPermissionDenied(int requestCode, String[] permissions, boolean permanentlyDenied) {
        AttendanceCreateFragment2 attendanceCreateFragment2 = this.fragment;
        // Each denial replaces dialog with a new dialog, which the grant path later
        // dismisses.
        attendanceCreateFragment2.dialog = UiUtils.createDialog(attendanceCreateFragment2.getContext());
        this.fragment.dialog.init();
        this.fragment.dialog.setMessageRes(R.string.permission_device_id_denied);
        this.fragment.dialog.setButton(-1, this.fragment.getString(R.string.ok), new ConfirmClickListener(this));
        this.fragment.dialog.show();
    }
}
