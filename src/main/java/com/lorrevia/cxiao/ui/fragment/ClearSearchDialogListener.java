/*
 * When the dialog button is pressed, sets the current session account's token to an empty string;
 * which button was pressed is not checked.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

import com.lorrevia.cxiao.AppComponent;

class ClearSearchDialogListener implements DialogInterface.OnClickListener {
    final LoginFragment owner;

    ClearSearchDialogListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppComponent.get().getSession().getAccount().setToken("");
    }
}
