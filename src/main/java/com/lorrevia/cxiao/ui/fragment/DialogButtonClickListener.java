/*
 * Routes a dialog's negative and positive buttons to the matching TaskFragment handlers; any other
 * button, such as neutral, is ignored.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class DialogButtonClickListener implements DialogInterface.OnClickListener {
    final TaskFragment owner;
    DialogButtonClickListener(TaskFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == DialogInterface.BUTTON_NEGATIVE){
            owner.onNegativeClick();
        }else if(which == DialogInterface.BUTTON_POSITIVE){
            owner.onPositiveClick();
        }
    }
}
