/*
 * Holds the press bookkeeping shared by the DispatchSetPressed layouts: a pending-press flag set
 * on touch-down, and a sync flag that a child's touch-down clears through freezePressState. The
 * owner passed in must implement PressStateListener, since filterSetPressed casts it.
 */
package com.lorrevia.cxiao.ui.view.setpress;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

class PressStateHelper {
    private PressStateListener listener;
    private boolean syncEnabled = true;
    private boolean pressed;
    public ViewGroup owner;

    public PressStateHelper(ViewGroup owner) {
        this.owner = owner;
    }

    /**
     * Example: after ACTION_DOWN, dispatch(true) passes and keeps the flag; dispatch(false) passes
     * and clears it; a later dispatch(true) is blocked until the next down.
     */
    boolean consumePendingPress(boolean pressed) {
        if (!this.pressed) {
            return false;
        }
        if (!pressed) {
            this.pressed = false;
        }
        return true;
    }

    void onInterceptEvent(MotionEvent ev) {
    }

    void attachListener() {
        final ViewParent parent = owner.getParent();
        if (parent instanceof PressStateListener) {
            listener = (PressStateListener) parent;
        }
    }

    void detachListener() {
        listener = null;
    }

    void freezeSync() {
        syncEnabled = false;
    }

    /**
     * Returns true only when not frozen and a press is pending; otherwise it routes the value
     * straight to the owner's children via applyPressed and tells the caller to skip its own
     * state. A false value always re-enables sync.
     */
    boolean filterSetPressed(boolean pressed) {
        if (syncEnabled && this.pressed) {
            if (!pressed) {
                syncEnabled = true;
            }
            return true;
        }
        if (!pressed) {
            syncEnabled = true;
        }
        ((PressStateListener) owner).applyPressed(pressed);
        return false;
    }

    void onTouchDown(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = true;
            if (listener != null) {
                listener.freezePressState();
            }
        }
    }
}
