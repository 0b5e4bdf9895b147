package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {

    final RecognitionPublishFragment fragment;

    FocusChangeListener(RecognitionPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus acts. Losing focus leaves recyclerView's setting as it is.
        if (hasFocus) {
            fragment.recyclerView.setFocusableInTouchMode(true);
        }
    }
}
