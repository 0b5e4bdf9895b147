/*
 * Calls addExtraFlags(int) on the window by reflection with the given flag; if the method is
 * missing or the call throws, the error is logged and nothing else changes.
 */
package com.lorrevia.cxiao.util.rom;

import android.view.Window;

import com.lorrevia.cxiao.util.LogHelper;

import java.lang.reflect.Method;

/**
 * [MIUI工具] <br/>
 */
public final class NotchUtil {

    public static void addNotchFlag(Window window, int flag) {
        try {
            Method method = window.getClass().getMethod("addExtraFlags", int.class);
            method.invoke(window, flag);
        } catch (Exception e) {
            LogHelper.getLogger().error("MIUIUtil", "setNotchFlag error", e);
        }
    }
}
