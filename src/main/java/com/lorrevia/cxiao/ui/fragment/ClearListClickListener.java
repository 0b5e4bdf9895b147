/*
 * Dialog click handler that opens the owner's time area page and then empties its selected
 * relations list, whichever button is pressed.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class ClearListClickListener implements DialogInterface.OnClickListener {
    final AttendanceCreateFragment owner;

    ClearListClickListener(AttendanceCreateFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openTimeAreaPage();
        owner.selectedRelations.clear();
    }
}
