/*
 * Resumes a download after the permission request returns to TaskFragment. On grant, the held task
 * goes to prepareDownload; on denial, the denied flag goes to handlePermissionDenied.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.model.DownloadManager;
import com.lorrevia.cxiao.util.permission.PermissionHelper.PermissionCallback;

class PermissionResultListener implements PermissionCallback {
    final TaskFragment owner;
    /**
     * Captured when the request is made and used only on the grant path.
     */
    final DownloadManager.DownloadTask pending;

    PermissionResultListener(TaskFragment owner, DownloadManager.DownloadTask pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void onPermissionGranted(int what, String[] perms) {
        owner.prepareDownload(pending);
    }

    @Override
    public void onPermissionDenied(int what, String[] perms, boolean denied) {
        owner.handlePermissionDenied(denied);
    }
}
