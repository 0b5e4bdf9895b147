package com.lorrevia.cxiao.util.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.lorrevia.cxiao.util.LogHelper;

import java.lang.reflect.Field;

/**
 * Flyme (Meizu) status bar icon mode. Flyme reads the MEIZU_FLAG_DARK_STATUS_BAR_ICON bit of the
 * window attributes' meizuFlags; both fields exist only on Flyme, so they are reached by
 * reflection.
 */
public final class MeizuStatusBarUtil {

    private MeizuStatusBarUtil() {
    }

    /**
     * Sets dark status bar icons when dark is true, light ones otherwise. Returns false when the
     * window does not carry the Flyme fields or they cannot be written; the window is then left
     * unchanged.
     */
    public static boolean setStatusBarMode(Activity activity, boolean dark) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            LogHelper.getLogger().error("MeizuStatusBarUtil", "setStatusBarMode error", e);
            return false;
        }
    }
}
