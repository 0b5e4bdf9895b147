package com.lorrevia.base.detectkeyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The keyboard-aware FrameLayout under the name layouts use.
 */
public class DetectKeyboardLayout extends KeyboardAwareLayout {

    public DetectKeyboardLayout(Context context) {
        super(context);
    }

    public DetectKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
