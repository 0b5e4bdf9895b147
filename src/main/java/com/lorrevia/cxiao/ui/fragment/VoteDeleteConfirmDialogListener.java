package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

/**
 * The confirm button of the delete dialog: the vote is deleted, on the server too when it has a
 * code there.
 */
class VoteDeleteConfirmDialogListener implements DialogInterface.OnClickListener {
    final VoteAddFragment owner;

    VoteDeleteConfirmDialogListener(VoteAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.loadVote();
    }
}
