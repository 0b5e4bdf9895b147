/*
 * Attaches a KeyboardDetector to a FrameLayout. Every measure pass and every pre-IME key event go
 * to the detector first. Reporting stays off until setDetectOnMeasure(true) and a callback are
 * both set.
 */
package com.lorrevia.base.detectkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that tells its KeyboardListener when the soft keyboard shrinks or restores it.
 */
public class KeyboardAwareLayout extends FrameLayout {
    final KeyboardDetector detector = new KeyboardDetector(this);

    public KeyboardAwareLayout(Context context) {
        super(context);
    }

    public KeyboardAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDetectOnMeasure(boolean detect) {
        detector.detectOnMeasure = detect;
    }

    public void setCallback(KeyboardListener callback) {
        detector.callback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height reaches the detector before the layout measures, so callbacks fire within the
        // same pass.
        detector.onMeasure(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // A back key release taken by the listener while the keyboard is shown stops here; any
        // other key dispatches normally.
        return detector.onKeyPreIme(event) || super.dispatchKeyEventPreIme(event);
    }
}
