/*
 * Hides the soft keyboard of the fragment's search input on any touch. It returns false, so the
 * touch still goes on to the view.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.lorrevia.cxiao.util.UiUtils;

class KeyboardHideTouchListener implements View.OnTouchListener {
    final MemberSearchFragment fragment;

    KeyboardHideTouchListener(MemberSearchFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        UiUtils.hideSoftInput(fragment.getContext(), fragment.searchInput);
        return false;
    }
}
