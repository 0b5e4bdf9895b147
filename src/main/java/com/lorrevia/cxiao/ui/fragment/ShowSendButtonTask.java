package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

/**
 * Shows the send button once the footer has laid out with the editor open.
 */
class ShowSendButtonTask implements Runnable {
    final CommentViewController owner;

    ShowSendButtonTask(CommentViewController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.footerBar.getSendButton().setVisibility(View.VISIBLE);
    }
}
