package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

/**
 * The cancel button of the answer delete dialog: only closes the dialog.
 */
class CancelClickListener2 implements DialogInterface.OnClickListener {
    final SurveyAnswerFragment owner;

    CancelClickListener2(SurveyAnswerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
