/*
 * Dims a view while it is touched and restores full opacity when the touch ends or drifts out of
 * bounds. The pressed flag stops a move outside from restoring twice and keeps the dimming from
 * returning when the finger comes back in; only a new down dims again.
 */
package com.lorrevia.cxiao.ui.view.style;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

class TouchAlphaHelper {
    private int touchSlop;
    private boolean pressed;

    TouchAlphaHelper(Context context) {
        // The slop is in pixels scaled for this context's display density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void handleTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                pressed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    float x = event.getX();
                    float y = event.getY();

                    // Bounds are widened by the slop on every side; with width 100 and slop 8, x =
                    // 108 still counts as inside and x = 109 restores the alpha.
                    if (x < -touchSlop || y < -touchSlop ||
                            x > view.getWidth() + touchSlop || y > view.getHeight() + touchSlop) {
                        view.setAlpha(1.0f);
                        pressed = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1.0f);
                pressed = false;
                break;
        }
    }
}
