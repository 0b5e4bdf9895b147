/*
 * On the first touch of a blank content field, fills the field with two full-width spaces (U+3000)
 * as an indent, after clearing the owner's textWatcher enabled flag.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.lorrevia.cxiao.util.StringUtils;

class ClearPlaceholderTouchListener implements View.OnTouchListener {
    final RecognitionPublishFragment owner;

    ClearPlaceholderTouchListener(RecognitionPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (StringUtils.isBlank(owner.contentEditText.getText().toString())) {
                owner.textWatcher.enabled = false;
                owner.contentEditText.setText("\u3000\u3000");
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false;
    }
}
