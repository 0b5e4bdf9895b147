package com.lorrevia.cxiao.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorrevia.cxiao.AppComponent;

public final class AppVersionUtils {

    private AppVersionUtils() {
    }

    /**
     * The installed version code, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A test build is a debuggable one.
     */
    public static boolean isTestBuild() {
        return AppComponent.getInstance().isDebugMode();
    }
}
