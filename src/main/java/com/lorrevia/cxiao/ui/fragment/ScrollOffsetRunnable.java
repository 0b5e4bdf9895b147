/*
 * Scrolls the comment list so the item at scrollPosition lands scrollOffset pixels above the
 * list's bottom edge. With a height of 800 and an offset of 200, the item starts 600 pixels from
 * the top.
 */
package com.lorrevia.cxiao.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

class ScrollOffsetRunnable implements Runnable {
    final CommentViewController owner;

    ScrollOffsetRunnable(CommentViewController commentViewController) {
        this.owner = commentViewController;
    }

    @Override
    public void run() {
        int recyclerViewHeight = this.owner.recyclerView.getHeight();
        // The scroll runs when no positive keyboard height is known or the list height differs
        // from it. It first removes any pending scrollRunnable callback.
        if (this.owner.keyboardHeight <= 0 || recyclerViewHeight != this.owner.keyboardHeight) {
            this.owner.recyclerView.removeCallbacks(this.owner.scrollRunnable);
            ((LinearLayoutManager) this.owner.recyclerView.getLayoutManager()).scrollToPositionWithOffset(this.owner.scrollPosition, recyclerViewHeight - this.owner.scrollOffset);
        }
    }
}
