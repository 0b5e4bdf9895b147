package com.lorrevia.base.detectkeyboard;

import android.view.KeyEvent;
import android.view.View;

/**
 * Reads a layout's measured height: when it drops by more than a sixth of the tallest height seen,
 * the soft keyboard is taken as open, and as closed when it comes back.
 */
final class KeyboardDetector {
    private final View view;
    boolean detectOnMeasure;
    KeyboardListener callback;
    private int fullHeight;
    private int lastHeight;
    private boolean shown;

    KeyboardDetector(View view) {
        this.view = view;
    }

    void onMeasure(int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (!detectOnMeasure || callback == null || !callback.isEnabled() || height == 0) {
            return;
        }
        fullHeight = Math.max(fullHeight, height);
        int oldHeight = lastHeight;
        lastHeight = height;
        boolean nowShown = fullHeight - height > fullHeight / 6;
        if (oldHeight == height || nowShown == shown && !nowShown) {
            return;
        }
        shown = nowShown;
        callback.onKeyboardChanged(nowShown, nowShown ? fullHeight - height : 0, height, oldHeight, fullHeight);
        if (nowShown) {
            callback.onKeyboardShown(height);
        }
    }

    boolean onKeyPreIme(KeyEvent event) {
        return shown && callback != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP && callback.onKeyboardHidden(event.getKeyCode());
    }
}
