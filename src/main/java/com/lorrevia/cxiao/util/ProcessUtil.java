/*
 * Tells whether the calling process has a given name by finding its own pid among the running app
 * processes and comparing names.
 */
package com.lorrevia.cxiao.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtil {

    public static boolean isCurrentProcess(Context context, String targetPrcsName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

        int currentPid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == currentPid && StringUtils.equalsNullSafe(process.processName, targetPrcsName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The main process is identified by the package name, which Android uses as the default
     * process name.
     */
    public static boolean isMainProcess(Context context) {
        return isCurrentProcess(context, context.getPackageName());
    }
}
