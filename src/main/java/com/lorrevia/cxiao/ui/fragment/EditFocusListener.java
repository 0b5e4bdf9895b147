/*
 * Moves focus to the comment controller's footer-bar edit text and shows the soft keyboard
 * whenever the watched view gains focus.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.util.UiUtils;

class EditFocusListener implements View.OnFocusChangeListener {

    final CommentViewController controller;

    EditFocusListener(CommentViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing here; the keyboard is not hidden.
        if (hasFocus) {
            UiUtils.focusAndShowKeyboard(controller.footerBar.getEditText());
        }
    }

}
