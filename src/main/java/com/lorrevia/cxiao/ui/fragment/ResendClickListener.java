package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

/**
 * The confirm button of the comment delete dialog: deletes the comment stored as pending.
 */
class ResendClickListener implements DialogInterface.OnClickListener {
    final CommentViewController owner;

    ResendClickListener(CommentViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteComment(owner.pendingFeedId, owner.pendingCommentId);
    }
}
