/*
 * Dialog click listener that ends editing in its SurveyRatingFragment by calling finishEditing,
 * whichever button value it receives.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class DialogPositiveListener implements DialogInterface.OnClickListener {
    final SurveyRatingFragment outer;

    DialogPositiveListener(SurveyRatingFragment outer) {
        this.outer = outer;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.finishEditing();
    }
}
