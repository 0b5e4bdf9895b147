/*
 * One-shot global layout listener that slides the child-info form upward. After layout, every
 * child of the content layout except the birthday picker, title bar and process line moves up by
 * the distance from the picker's top to the sex line's bottom, plus 4 dp.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.UiUtils;

class LayoutShiftListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FirstLoginChildInfoFragment fragment;

    LayoutShiftListener(FirstLoginChildInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int top = fragment.birthDayPicker.getTop();
        int bottom = fragment.sexLine.getBottom();
        // Example: picker top 300 px, sex-line bottom 420 px, and 4 dp = 12 px at density 3 give a
        // translation of -(120 + 12) = -132 px.
        int trans = -(bottom - top + UiUtils.dpToPxInt(fragment.requireActivity(), 4.0F));
        int N = fragment.contentLayout.getChildCount();
        for (int i = 0; i < N; i++) {
            View v = fragment.contentLayout.getChildAt(i);
            int vid = v.getId();
            if (R.id.birthDayPicker != vid && R.id.title_bar != vid
                    && R.id.view_process_line != vid) {
                v.setTranslationY(trans);
            }
        }

        // Removed after the first pass, so the shift is computed once and not applied again on
        // later layouts.
        fragment.birthDayPicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

}
