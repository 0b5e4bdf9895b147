/*
 * Dialog click handler for TaskFragment that cancels its pending task, if there is one, and then
 * closes the page, whichever button was pressed.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final TaskFragment fragment;

    CancelDialogClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (fragment.task != null && !fragment.task.isCancelled()) {
            fragment.task.cancel();
        }
        // The page closes even when there was no task to cancel.
        fragment.closePage();
    }
}
