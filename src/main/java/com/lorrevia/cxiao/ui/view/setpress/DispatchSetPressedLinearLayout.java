/*
 * A LinearLayout that gates how its pressed state reaches itself and its children, with the rules
 * kept in a PressStateHelper it owns. A touch-down marks a pending press and freezes a parent that
 * is also a PressStateListener; setPressed and dispatchSetPressed then ask the helper whether to
 * proceed. The listener parent is found on attach and dropped on detach.
 */
package com.lorrevia.cxiao.ui.view.setpress;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DispatchSetPressedLinearLayout extends LinearLayout implements PressStateListener {

    private final PressStateHelper pressHelper = new PressStateHelper(this);

    @Override
    public void freezePressState() {
        // Called by a child of this kind on its touch-down; while frozen, setPressed skips this
        // view's own state and only routes the value to children through applyPressed.
        pressHelper.freezeSync();
    }

    public DispatchSetPressedLinearLayout(Context context) {
        super(context);
    }

    public DispatchSetPressedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchSetPressedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public DispatchSetPressedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Children see a press only after a touch-down reached this layout's onTouchEvent; a
        // release passes through and clears that mark.
        if (!pressHelper.consumePendingPress(pressed)) {
            return;
        }
        super.dispatchSetPressed(pressed);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent is looked up here because getParent() is set once the view is attached.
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
        // Runs before super so the press is marked before super's handling can call setPressed.
        pressHelper.onTouchDown(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void setPressed(boolean pressed) {
        // A false filter result means the helper already routed the value to the children, so this
        // view's own state is left unchanged.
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
