/*
 * Click listener for a dialog button in SurveyRatingFragment whose onClick takes no action of its
 * own and ignores which button fired.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class DialogNegativeListener implements DialogInterface.OnClickListener {
    final SurveyRatingFragment outer;

    DialogNegativeListener(SurveyRatingFragment outer) {
        this.outer = outer;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do besides dismissing the dialog
    }
}
