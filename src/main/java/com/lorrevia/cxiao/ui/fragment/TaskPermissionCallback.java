/*
 * Resumes TaskFragment's download with the request held in pendingRequest once permission is
 * granted. On denial it tells the fragment whether a permission was permanently denied. The
 * request code and permission names are not used.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.util.permission.PermissionHelper;

class TaskPermissionCallback implements PermissionHelper.PermissionCallback {
    final TaskFragment fragment;

    TaskPermissionCallback(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted(int requestCode, String[] perms) {
        fragment.prepareDownload(fragment.pendingRequest);
    }

    @Override
    public void onPermissionDenied(int requestCode, String[] perms, boolean hasPermanentlyDenied) {
        fragment.handlePermissionDenied(hasPermanentlyDenied);
    }
}
