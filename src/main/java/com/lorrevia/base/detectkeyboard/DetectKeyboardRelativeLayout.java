/*
 * Attaches a KeyboardDetector to a RelativeLayout. Every measure pass and every pre-IME key event
 * go to the detector first. Nothing is reported until setDetectOnMeasure(true) and a callback are
 * both set.
 */
package com.lorrevia.base.detectkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its KeyboardListener when the soft keyboard shrinks or restores it.
 */
public class DetectKeyboardRelativeLayout extends RelativeLayout {
    final KeyboardDetector detector = new KeyboardDetector(this);

    public DetectKeyboardRelativeLayout(Context context) {
        super(context);
    }

    public DetectKeyboardRelativeLayout(Context context, AttributeSet attrs) {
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
        // The detector reads the height before the layout measures, so callbacks fire within the
        // same pass.
        detector.onMeasure(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The listener can consume the back key release while the keyboard is shown; otherwise
        // dispatch continues normally.
        return detector.onKeyPreIme(event) || super.dispatchKeyEventPreIme(event);
    }
}
