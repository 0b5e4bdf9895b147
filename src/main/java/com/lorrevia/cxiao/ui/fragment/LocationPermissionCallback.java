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
        // A dialog left from an earlier denial is closed before locating starts.
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
        AttendanceCreateFragment2 attendanceCreateFragment2 = this.fragment;
        // The listener is set before startLocating, so it is in place once locating begins.
        attendanceCreateFragment2.mapView.setLocationListener(attendanceCreateFragment2.new LocationCallback());
        this.fragment.mapView.startLocating(true);
    }

    @Override
    public void onPermissionDenied(int requestCode, String[] permissions, boolean permanentlyDenied) {
        AttendanceCreateFragment2 attendanceCreateFragment2 = this.fragment;
        // Each denial replaces progressDialog with a new dialog, which the grant path later
        // dismisses.
        attendanceCreateFragment2.progressDialog = UiUtils.createDialog(attendanceCreateFragment2.getContext());
        this.fragment.progressDialog.init();
        this.fragment.progressDialog.setMessageRes(R.string.permission_device_id_denied);
        // -1 is DialogInterface.BUTTON_POSITIVE.
        this.fragment.progressDialog.setButton(-1, this.fragment.getString(R.string.ok), new ConfirmClickListener(this));
        this.fragment.progressDialog.show();
    }
}
