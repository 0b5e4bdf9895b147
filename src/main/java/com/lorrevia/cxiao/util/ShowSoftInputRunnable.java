/*
 * Wraps UiUtils.showSoftInput so that focusAndShowKeyboard can pass it to view.post and run it on
 * a later loop pass.
 */
package com.lorrevia.cxiao.util;

import android.view.View;

final class ShowSoftInputRunnable implements Runnable {
    final View view;

    ShowSoftInputRunnable(View v) {
        view = v;
    }

    @Override
    public void run() {
        UiUtils.showSoftInput(view);
    }
}
