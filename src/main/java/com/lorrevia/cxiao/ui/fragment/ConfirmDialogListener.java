/*
 * Dialog listener that ignores which button was pressed: it opens the person picker on
 * DemeanorPublishFragment and then resets that fragment's form.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final DemeanorPublishFragment fragment;
    ConfirmDialogListener(DemeanorPublishFragment demeanorPublishFragment) {
        this.fragment = demeanorPublishFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.openPersonPicker();
        this.fragment.resetForm();
    }
}
