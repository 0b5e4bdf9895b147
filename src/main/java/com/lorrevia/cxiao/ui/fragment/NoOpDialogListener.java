/*
 * Dialog click listener whose handler is empty, for a button that should trigger no action of its
 * own.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final VoteAddFragment owner;

    NoOpDialogListener(VoteAddFragment voteAddFragment) {
        owner = voteAddFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
