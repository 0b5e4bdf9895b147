/*
 * Dialog click callback that calls the owning fragment's submit for any button it is attached to,
 * ignoring which.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class ConfirmDialogListener2 implements DialogInterface.OnClickListener {
    final VisibleRangeFragment4 owner;

    ConfirmDialogListener2(VisibleRangeFragment4 fragment4) {
        this.owner = fragment4;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.submit();
    }
}
