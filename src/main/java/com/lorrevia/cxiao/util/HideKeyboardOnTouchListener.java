/*
 * Hides the soft keyboard on each touch-down and returns false, so the view still handles the
 * touch itself, including clicks and scrolls.
 */
package com.lorrevia.cxiao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardOnTouchListener implements View.OnTouchListener {
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Context ctx = v.getContext();
            UiUtils.hideSoftInput(ctx, v);
        }
        return false;
    }
}
