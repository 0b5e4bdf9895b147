/*
 * A compat button that dims to half opacity while a touch is held inside it, using a
 * TouchAlphaHelper created in every constructor.
 */
package com.lorrevia.cxiao.ui.view.style;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

public class CXButton extends AppCompatButton {

    TouchAlphaHelper alphaHelper;

    public CXButton(Context context) {
        super(context);
        initTouchHelper(context);
    }

    public CXButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchHelper(context);
    }

    public CXButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchHelper(context);
    }

    private void initTouchHelper(Context context) {
        alphaHelper = new TouchAlphaHelper(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper runs first and only changes alpha, so the return value and click handling
        // come from super unchanged.
        alphaHelper.handleTouch(this, event);
        return super.onTouchEvent(event);
    }
}
