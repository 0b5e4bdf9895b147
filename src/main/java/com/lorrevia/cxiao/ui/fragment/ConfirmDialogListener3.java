/*
 * Dialog click listener that ignores which button was pressed and calls loadVote() on the owning
 * VoteAddFragment.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class ConfirmDialogListener3 implements DialogInterface.OnClickListener {
    final VoteAddFragment owner;

    ConfirmDialogListener3(VoteAddFragment voteAddFragment) {
        owner = voteAddFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.loadVote();
    }
}
