/*
 * Compares Build.MANUFACTURER case-insensitively with two vendor names once, at class load, so
 * each check is a cached field read.
 */
package com.lorrevia.cxiao.util.rom;

import android.os.Build;

public final class RomUtil {

    private static final boolean xiaomi = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    private static final boolean meizu = "meizu".equalsIgnoreCase(Build.MANUFACTURER);

    public static boolean isMeizu() {
        return meizu;
    }

    public static boolean isXiaomi() {
        return xiaomi;
    }

}
