/*
 * Installs a TouchDelegate on the view's parent to enlarge the area that sends touches to the
 * view, replacing any delegate the parent had.
 */
package com.lorrevia.cxiao.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class ExpandTouchAreaRunnable implements Runnable {
    final View v;
    final int top;
    final int bottom;
    final int left;
    final int right;

    ExpandTouchAreaRunnable(View v, int top, int bottom, int left, int right) {
        this.v = v;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void run() {
        Rect bounds = new Rect();
        v.setEnabled(true);
        // The hit rect is in parent coordinates, so left 10 and right 50 with left 8 and right 8
        // become 2 and 58.
        v.getHitRect(bounds);
        bounds.top -= top;
        bounds.bottom += bottom;
        bounds.left -= left;
        bounds.right += right;

        TouchDelegate touchDelegate = new TouchDelegate(bounds, v);
        ((View) v.getParent()).setTouchDelegate(touchDelegate);
    }
}
