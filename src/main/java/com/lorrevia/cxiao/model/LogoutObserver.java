/*
 * Finishes a logout. When the logout result arrives successfully, it logs completion and sends the
 * current activity back to the login screen; if no activity is current, only the log line is
 * written.
 */
package com.lorrevia.cxiao.model;

import android.app.Activity;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.util.LogHelper;

final class LogoutObserver extends ResponseObserver<Boolean> {
    @Override
    public void onSuccess(Boolean bool) {
        LogHelper.getLogger().info("LogoutProcess", "causeLogout done");
        Activity currentActivity = AppComponent.get().currentActivity();
        if (currentActivity != null) {
            BaseActivity.backToLogin(currentActivity);
        }
    }
}
