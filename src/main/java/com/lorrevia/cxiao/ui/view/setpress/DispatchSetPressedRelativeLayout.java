/*
 * A RelativeLayout with the same press gating as the LinearLayout variant, delegated to its own
 * PressStateHelper. Touch-down marks a pending press and freezes a listener parent; setPressed and
 * dispatchSetPressed consult the helper before reaching the framework. The parent listener is
 * bound on attach and cleared on detach.
 */
package com.lorrevia.cxiao.ui.view.setpress;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DispatchSetPressedRelativeLayout extends RelativeLayout implements PressStateListener {

    private final PressStateHelper pressHelper = new PressStateHelper(this);

    @Override
    public void freezePressState() {
        // Invoked from a child's touch-down; until a release arrives, setPressed bypasses this
        // view's own state and sends the value to children through applyPressed.
        pressHelper.freezeSync();
    }

    public DispatchSetPressedRelativeLayout(Context context) {
        super(context);
    }

    public DispatchSetPressedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchSetPressedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public DispatchSetPressedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Blocks dispatch to children unless a touch-down was recorded here; a release dispatch
        // passes and clears the record.
        if (!pressHelper.consumePendingPress(pressed)) {
            return;
        }
        super.dispatchSetPressed(pressed);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getParent() is available only once attached, so the listener is resolved here.
        pressHelper.attachListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pressHelper.detachListener();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        pressHelper.onInterceptEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Marking the press before super lets the gates see it when super calls setPressed.
        pressHelper.onTouchDown(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void setPressed(boolean pressed) {
        // When the helper returns false it has already pushed the value to the children, so super
        // is skipped.
        if (!pressHelper.filterSetPressed(pressed)) {
            return;
        }
        super.setPressed(pressed);
    }

    @Override
    public void applyPressed(boolean pressed) {
        dispatchSetPressed(pressed);
    }
}
