/*
 * Static Android view helpers: unit conversion, showing and hiding the soft keyboard, touch and
 * click handling, dialogs, dividers and window masks. Several helpers attach small listener or
 * runnable classes from this package, which call back into hideSoftInput or showSoftInput.
 */
package com.lorrevia.cxiao.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CXProgressContract;
import com.lorrevia.cxiao.ui.view.ItemTypeSpacingDecoration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * UIUtil
 */
public final class UiUtils {
    public static boolean isMainThread() {
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    /**
     * Scales by the display's scaled density, which follows the user's font size setting.
     */
    public static float spToPx(Context ctx, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, ctx.getResources().getDisplayMetrics());
    }

    public static void setHideKeyboardOnTouch(View v) {
        // Replaces any touch listener already set on the view.
        v.setOnTouchListener(new HideKeyboardOnTouchListener());
    }

    public static void showSoftInput(View v) {
        // The view is focused first because the input method is shown for the focused view.
        // SHOW_IMPLICIT is only a request, and the method returns quietly when there is no input
        // method service.
        if (!v.isFocused()) {
            v.requestFocus();
        }
        Context ctx = v.getContext();
        //noinspection ConstantConditions
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The cast truncates toward zero: at density 2.0, 10.75 dp is 21.5 px and returns 21.
     */
    public static int dpToPxInt(Context ctx, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Looks up a framework dimen by name and returns 0 when the resource is absent or cannot be
     * read.
     */
    private static int getSystemDimen(String key) {
        Resources res = Resources.getSystem();
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId != 0) {
            try {
                return res.getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException ex) {/*ignored*/}
        }
        return 0;
    }

    public static int getStatusBarHeight() {
        return getSystemDimen("status_bar_height");
    }

    /**
     * Focus is requested now, and showing the keyboard is posted to the view's queue, so the
     * request is made after the current pass, once focus is in place.
     */
    public static void focusAndShowKeyboard(final View v) {
        if (!v.isFocused()) {
            v.requestFocus();
        }
        v.post(new ShowSoftInputRunnable(v));
    }

    public static float dpToPx(Context ctx, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Dispatches a synthetic ACTION_CANCEL at (0,0), so children of the group drop any touch
     * gesture they were tracking.
     */
    public static void cancelTouchEvents(ViewGroup g) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL, 0, 0, 0);
        g.dispatchTouchEvent(e);
    }

    /**
     * 清除挂起的input事件，防止事件的重复触发
     */
    @SuppressLint("PrivateApi")
    public static void cancelPendingInput(View v) {
        // KitKat and newer have the public method. Below that, the two hidden View methods it
        // covers are called by reflection, and any failure is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            v.cancelPendingInputEvents();
        } else {
            // View#cancelPendingInputEvents
            try {
                Method m1 = View.class.getDeclaredMethod("removePerformClickCallback");
                m1.setAccessible(true);
                m1.invoke(v);

                Method m2 = View.class.getDeclaredMethod("removeLongPressCallback");
                m2.setAccessible(true);
                m2.invoke(v);
            } catch (Exception ex) {
                LogHelper.getLogger().error("UIUtil", "cancelPendingInputEvents error", ex);
            }
        }
    }

    /**
     * The concrete loading dialog comes from the app component, so callers depend only on
     * CXProgressContract.
     */
    public static CXProgressContract obtainLoadingDialog(Context ctx) {
        //noinspection ConstantConditions
        return com.lorrevia.cxiao.AppComponent.getComponent().createProgress(ctx);
    }

    /**
     * Hides the keyboard for whichever view holds focus in v's window, not necessarily v. It
     * returns without action on null arguments, no focused view or no input method service.
     */
    public static void hideSoftInput(Context ctx, View v) {
        if (ctx == null || v == null) {
            return;
        }
        View root = v.getRootView();
        if (root == null) {
            return;
        }
        View focus = root.findFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 节流的方式设置view的点击响应
     */
    public static void setThrottledClickListener(View v, View.OnClickListener clickListener) {
        // throttleFirst passes the first click and drops the others for 500 ms: clicks at 0, 200
        // and 600 ms deliver only those at 0 and 600.
        new ViewClickObservable(v)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ViewClickConsumer(clickListener));
    }

    static class ViewClickConsumer implements Consumer<View> {
        private final View.OnClickListener clickListener;

        ViewClickConsumer(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void accept(View view) {
            clickListener.onClick(view);
        }
    }

    /**
     * Adds a vertical divider decoration built from the drawable and returns it, so callers can
     * adjust or remove it later.
     */
    public static ItemTypeSpacingDecoration addDividerDecoration(RecyclerView view, int dividerResId) {
        ItemTypeSpacingDecoration decoration = new ItemTypeSpacingDecoration(view.getContext(),
                LinearLayout.VERTICAL);
        decoration.setDivider(view.getContext().getResources().getDrawable(dividerResId));
        view.addItemDecoration(decoration);
        return decoration;
    }

    /**
     * setBackgroundResource can replace the padding with the drawable's own. The saved padding is
     * restored only when some side was nonzero, so an all-zero view keeps the background's
     * padding.
     */
    public static void setBackgroundKeepPadding(View v, int bgResId) {
        int t = v.getPaddingTop();
        int b = v.getPaddingBottom();
        int l = v.getPaddingLeft();
        int r = v.getPaddingRight();
        v.setBackgroundResource(bgResId);
        if (l != 0 || t != 0 || r != 0 || b != 0) {
            v.setPadding(l, t, r, b);
        }
    }

    public static void addHideKeyboardScrollListener(RecyclerView rv) {
        rv.addOnScrollListener(new HideKeyboardOnScrollListener());
    }

    /**
     * Fake bold thickens the strokes of the current typeface instead of switching to a bold font.
     */
    public static void setBoldText(TextView v) {
        TextPaint paint = v.getPaint();
        paint.setFakeBoldText(true);
    }

    /**
     * Sets the image of the item's icon view (id icon); an item without one is left unchanged.
     */
    public static void setItemIcon(View item, int iconRes) {
        ImageView icon = item.findViewById(R.id.icon);
        if (icon != null) {
            icon.setImageResource(iconRes);
        }
    }

    public static void addDividers(LinearLayout parent) {
        int start = parent.getResources().getDimensionPixelOffset(R.dimen.pref_item_divider_padding_left);
        addDividers(parent, start);
    }

    /**
     * Keeps one divider between each pair of visible children. It reuses a pref_item_divider view
     * placed just before a child, or inserts a new one. Example: A, B gone, C becomes A, B,
     * divider, C.
     */
    public static void addDividers(LinearLayout parent, int dividerMarginLeft) {
        int preferenceCount = parent.getChildCount();
        if (preferenceCount < 2) {
            return;
        }
        ImageView divider = null;
        View prePreference = null;
        int dividerHeight = parent.getResources().getDimensionPixelSize(R.dimen.divider_height);
        for (int i = 0; i < preferenceCount; i++) {
            View preference = parent.getChildAt(i);
            // A divider is remembered only for the next child, because it is reset to null after
            // each non-divider child.
            if (preference.getId() == R.id.pref_item_divider) {
                divider = (ImageView)preference;
                continue;
            }

            if (preference.getVisibility() != View.GONE) {
                if (prePreference != null) {
                    if (divider == null) {
                        divider = new ImageView(parent.getContext());
                        divider.setId(R.id.pref_item_divider);
                        divider.setBackgroundColor(0xFFFFFFFF);
                        divider.setImageResource(R.drawable.list_item_divider);
                        divider.setPadding(dividerMarginLeft, 0, 0, 0);
                        parent.addView(divider, i,
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        dividerHeight));
                        // The new divider takes index i and pushes the child to i+1. Stepping i
                        // and the count keeps the loop on the same children.
                        i++;
                        preferenceCount++;
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }
                } else if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
                prePreference = preference;
            } else if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            divider = null;
        }
    }

    /**
     * Blocks dismissal by touches outside and by the back or search keys, so the dialog must be
     * closed in code.
     */
    public static void setupNonCancelableDialog(Dialog dialog) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackSearchKeyBlocker());
    }

    public static CXDialogInterface createDialog(Context ctx) {
        //noinspection ConstantConditions
        return com.lorrevia.cxiao.AppComponent.getComponent().createDialog(ctx);
    }

    public static boolean hasContentFragment(FragmentActivity act) {
        return hasContentFragment(act.getSupportFragmentManager());
    }

    /**
     * Finds the fragment in content_frame. Calling this invokes the fragment's onBackPressed, so
     * it performs the back handling rather than only testing for it.
     */
    public static boolean hasContentFragment(FragmentManager fm) {
        Fragment f = fm.findFragmentById(R.id.content_frame);
        return canPopFragment(f);
    }

    public static boolean canPopFragment(Fragment f) {
        // True only for a FlagProvider that took the back press. A null fragment gives false.
        return (f instanceof FlagProvider && ((FlagProvider) f).onBackPressed());
    }

    /**
     * Builds a cancel-edit confirmation in which "no" has no listener and "yes" finishes the
     * fragment's activity. Only a weak reference to the fragment is kept.
     */
    public static CXDialogInterface confirmCancelEdit(Context ctx, BaseFragment sourceFragment) {
        CXDialogInterface alert = createDialog(ctx);
        alert.setMessageRes(R.string.cancel_edit_alert_content);
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, ctx.getString(R.string.no), null);
        alert.setButton(DialogInterface.BUTTON_POSITIVE, ctx.getString(R.string.yes),
                new WeakFragmentClickListener(sourceFragment));
        return alert;
    }

    /**
     * Posting to the parent reads the hit rect after pending layout. Since a parent holds one
     * delegate, expanding two children of the same parent keeps only the last.
     */
    public static void expandTouchArea(View v, int top, int bottom, int left, int right) {
        View parent = (View) v.getParent();
        parent.post(new ExpandTouchAreaRunnable(v, top, bottom, left, right));
    }

    /**
     * Acts only while the fragment is still reachable and added, so a detached fragment is not
     * touched.
     */
    private static class WeakFragmentClickListener implements DialogInterface.OnClickListener {
        private final WeakReference<BaseFragment> fragmentRef;

        WeakFragmentClickListener(BaseFragment sourceFragment) {
            fragmentRef = new WeakReference<>(sourceFragment);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            BaseFragment sourceFragment = fragmentRef.get();
            if (sourceFragment != null && sourceFragment.isAdded()) {
                sourceFragment.finishActivity();
            }
        }
    }

    /**
     * Adds a half-transparent black view that fills the decor as its last child, so it draws over
     * the window content; a decor of any other type is left unchanged.
     */
    public static void addTransparentMask(Activity act) {
        View decor = act.getWindow().getDecorView();
        if (decor instanceof FrameLayout) {
            View mask = new View(act);
            mask.setBackgroundColor(0x80000000); // 50%
            ((FrameLayout)decor).addView(mask);
        }
    }

}
