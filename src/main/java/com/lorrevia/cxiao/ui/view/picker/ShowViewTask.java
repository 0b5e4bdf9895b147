/*
 * Runnable that makes a picker visible; BasePicker.show posts it after closing the keyboard.
 */
package com.lorrevia.cxiao.ui.view.picker;

import android.view.View;

class ShowViewTask implements Runnable {
    final BasePicker view;
    ShowViewTask(BasePicker v) {
        view = v;
    }
    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
