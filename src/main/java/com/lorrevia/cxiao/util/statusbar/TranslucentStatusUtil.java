/*
 * Makes an activity's status bar translucent or transparent and keeps the title bar clear of it.
 * setTranslucentStatus only sets window flags. applyTranslucentStatusWithMode finds the title bar
 * and then, depending on the mode, either grows the layout around it or adds one colored view over
 * the decor view per window. A missing title bar makes the apply calls return false with no
 * change.
 */
package com.lorrevia.cxiao.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.rom.RomUtil;

/**
 * Set translucent status bar with KITKAT<br/>
 */
public final class TranslucentStatusUtil {

    public static boolean isKitKatOrLater() {
        // API level 19 is KITKAT, the first level with FLAG_TRANSLUCENT_STATUS.
        return Build.VERSION.SDK_INT >= 19;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity activity, boolean translucent) {

        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // On API 23 and up, the translucent flag just added is removed again and replaced by a
        // transparent bar that the window draws itself, with dark icons and layout running under
        // it; setSystemUiVisibility replaces earlier visibility flags rather than adding to them.
        if (Build.VERSION.SDK_INT >= 23 && translucent) {
            //status bar transparent
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static boolean applyTranslucentStatus(View parent, Activity activity,
                                                 int statusBarHeight, int statusBackgroundColor,
                                                 int translucentMode) {

        return applyTranslucentStatusWithMode(parent, activity, statusBarHeight,
                R.id.title_bar, statusBackgroundColor, translucentMode);
    }

    public static boolean applyTranslucentStatusWithMode(View parent, Activity activity, int statusBarHeight,
                                                         int titleId, int statusBackgroundColor, int translucentMode) {

        View titleBar = parent.findViewById(titleId);

        if (titleBar == null) {
            return false;
        }

        // 2: 输入法弹出并调整大小的模式
        if (translucentMode == 2) {
            try {
                return applyStatusBarView(activity, statusBarHeight, statusBackgroundColor);
            } catch (Exception e) {
                LogHelper.getLogger().error("TranslucentStatusUtil",
                        "applyTranslucentStatusInputAndResize error", e);
                return false;
            }
        } else {
            return applyStatusBarPadding(parent, statusBarHeight, titleId, statusBackgroundColor, titleBar);
        }
    }

    private static boolean applyStatusBarPadding(View parent, int statusBarHeight, int titleId,
                                                 int statusBackgroundColor, View titleBar) {

        // Grows the title bar and its top padding by the status bar height: a 48px bar with a 24px
        // status height becomes 72px with 24px more padding. Each call adds the height again.
        if (titleId == R.id.title_bar) {
            //调整titlebar的高度和padding
            ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
            layoutParams.height += statusBarHeight;
            titleBar.setLayoutParams(layoutParams);
            titleBar.setPadding(titleBar.getPaddingLeft(),
                    titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(),
                    titleBar.getPaddingBottom());
            return true;
        } else if (parent instanceof RelativeLayout || parent instanceof LinearLayout) {
            boolean relativeLayout = parent instanceof RelativeLayout;
            //先找statusBarView是否存在
            View statusBarView = parent.findViewById(R.id.status_bar_view);

            if (statusBarView == null) {

                //如果没有存在就直接Add状态条View
                statusBarView = new View(parent.getContext());
                statusBarView.setId(R.id.status_bar_view);

                //添加到parent中
                ((ViewGroup) parent).addView(statusBarView, 0, relativeLayout
                        ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

                // A RelativeLayout does not stack its children, so the title bar is anchored below
                // the new view.
                if (relativeLayout) {
                    //设置Title的Below
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.status_bar_view);
                }
            } else {

                //如果已经存在直接设置高度
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = statusBarHeight;
            }

            //设置backgroundColor
            statusBarView.setBackgroundColor(statusBackgroundColor);
            return true;
        }
        return false;
    }

    private static boolean applyStatusBarView(Activity activity, int statusBarHeight, int statusBackgroundColor) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        // tag_data on the decor view marks that the view has been added, so repeat calls return
        // true without adding another.
        if (decorView.getTag(R.id.tag_data) != null) {
            return true;
        }

        decorView.setTag(R.id.tag_data, true);

        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        contentView.getChildAt(0).setFitsSystemWindows(true);

        View statusBarView = new View(activity);
        // -1 is MATCH_PARENT, giving a full-width strip statusBarHeight tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, statusBarHeight);
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(statusBackgroundColor);
        decorView.addView(statusBarView);
        return true;
    }

    /**
     * Devices other than Meizu return without any change.
     */
    public static void setTranslucentStatusIfNeeded(Activity activity, boolean imeShown) {
        if (RomUtil.isMeizu()) {
            MeizuStatusBarUtil.setStatusBarMode(activity, imeShown);
        }
    }
}
