/*
 * Hides the soft keyboard of LeaveApproverFragment's search box on every touch of the view it is
 * attached to. It returns false so the view still handles the touch.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.lorrevia.cxiao.util.UiUtils;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final LeaveApproverFragment fragment;

    TouchHideKeyboardListener(LeaveApproverFragment leaveApproverFragment) {
        fragment = leaveApproverFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        UiUtils.hideSoftInput(this.fragment.getContext(), this.fragment.searchInput);
        return false;
    }
}
