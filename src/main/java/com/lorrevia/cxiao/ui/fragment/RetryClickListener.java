/*
 * Calls the owning fragment's deleteSurveyAnswer when the dialog's button is clicked; the dialog
 * and the button index are ignored.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

/**
 * The confirm button of the answer delete dialog.
 */
class RetryClickListener implements DialogInterface.OnClickListener {
    final SurveyAnswerFragment owner;

    RetryClickListener(SurveyAnswerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteSurveyAnswer();
    }
}
