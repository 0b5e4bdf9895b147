/*
 * Works out a startup status code off the main thread for StartupViewModel and pads each run to at
 * least two seconds.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import android.content.Context;
import android.os.SystemClock;

import com.lorrevia.cxiao.model.AppVersionMigrator;
import com.lorrevia.cxiao.ui.base.BaseActivity;

import java.util.concurrent.Callable;

class StartupStatusTask implements Callable<Integer> {
    final StartupViewModel viewModel;
    final Context context;

    StartupStatusTask(StartupViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public Integer call() throws Exception {
        long t1 = SystemClock.uptimeMillis();

        AppVersionMigrator.checkAndSetVersion(context);

        int status;

        // Status codes: 1 for first launch, 2 when stored user info loads, 0 otherwise; first
        // launch wins even when user info exists.
        if (BaseActivity.isFirstLaunch(context)) {
            status = 1;
        } else if (ServiceLocator.accountRepository().loadUserInfo()) {
            status = 2;
        } else {
            status = 0;
        }

        long t2 = SystemClock.uptimeMillis();

        // the check takes at least two seconds in total
        final long EXPECT_INTERVAL = 2000;
        if (t2 - t1 < EXPECT_INTERVAL) {
            // If the checks finish after 500 ms, this sleeps for another 1500 ms; past 2000 ms
            // there is no sleep.
            SystemClock.sleep(t1 + EXPECT_INTERVAL - t2);
        }
        return status;
    }
}
