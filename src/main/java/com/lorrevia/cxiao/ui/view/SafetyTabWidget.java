/*
 * A TabWidget whose focus-change handling swallows any exception thrown by the base class, so a
 * failure while focus moves between tabs is dropped instead of propagated. Everything else is
 * inherited unchanged.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

/**
 * 做了一些异常处理的{@link TabWidget}
 */

public class SafetyTabWidget extends TabWidget {

    public SafetyTabWidget(Context context) {
        super(context);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only Exception is caught; Errors still propagate.
        try {
            super.onFocusChange(v, hasFocus);
        } catch(Exception e) {
            //Do nothing.
        }
    }

    public SafetyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafetyTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SafetyTabWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
