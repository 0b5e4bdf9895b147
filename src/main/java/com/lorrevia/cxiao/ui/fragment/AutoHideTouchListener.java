/*
 * Schedules message 0 on the host SettingsFragment's handler six seconds after a finger goes down,
 * and cancels it on release or cancel, so the message fires only when a press is held that long.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class AutoHideTouchListener implements View.OnTouchListener {
    final SettingsFragment host;

    AutoHideTouchListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Removing before re-sending keeps at most one pending message when presses
                // repeat.
                host .handler.removeMessages(0);
                host .handler.sendEmptyMessageDelayed(0, 6000);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                host .handler.removeMessages(0);
                break;
        }
        return false;
    }
}
