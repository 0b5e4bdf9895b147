/*
 * Runnable that sets the send button in the owning CommentViewController's footer bar to GONE, so
 * the button takes no layout space.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

class HideSendButtonRunnable implements Runnable {
    final CommentViewController owner;

    HideSendButtonRunnable(CommentViewController commentViewController) {
        owner = commentViewController;
    }

    @Override
    public void run() {
        owner.footerBar.getSendButton().setVisibility(View.GONE);
    }
}
