/*
 * Passes the app, type and returned groups to the owner's openGroupApp. When showLoading is set,
 * the owner's loadingDialog is dismissed first, both on success and on error.
 */
package com.lorrevia.cxiao.ui;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AApp;
import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

/**
 * Opens the app with the groups found for it, closing the loading dialog first when one is shown.
 */
class AppGroupsByNameObserver extends ResponseObserver<List<AGroup>> {

    final MainTabActivity owner;
    final boolean showLoading;
    final AApp app;
    final String type;

    AppGroupsByNameObserver(MainTabActivity owner, boolean showLoading, AApp app, String type) {
        this.owner = owner;
        this.showLoading = showLoading;
        this.app = app;
        this.type = type;
    }

    private void dismissLoading() {
        // The null and isShowing checks leave a dialog that was never built or is already closed
        // alone; with showLoading false the dialog is not touched.
        if (showLoading && owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(List<AGroup> groups) {
        dismissLoading();
        owner.openGroupApp(app, type, groups);
    }

    @Override
    public void handleError(Resource<List<AGroup>> response) {
        dismissLoading();
        // The base error handling still runs, after the dialog has closed.
        super.handleError(response);
    }
}
