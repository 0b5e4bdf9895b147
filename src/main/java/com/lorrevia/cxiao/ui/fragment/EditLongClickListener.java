/*
 * Shows the soft keyboard for the comment controller's footer-bar edit text when the watched view
 * is long-pressed.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.util.UiUtils;

class EditLongClickListener implements View.OnLongClickListener {

    final CommentViewController controller;

    EditLongClickListener(CommentViewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        UiUtils.showSoftInput(controller.footerBar.getEditText());
        // Returning false leaves the long click unconsumed, so the view's own long-press handling
        // still runs.
        return false;
    }

}
