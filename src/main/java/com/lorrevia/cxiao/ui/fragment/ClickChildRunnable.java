/*
 * Runnable that clicks one RecyclerView child of an InteractiveCommentFragment, chosen by the
 * index captured at construction.
 */
package com.lorrevia.cxiao.ui.fragment;

class ClickChildRunnable implements Runnable {
    final InteractiveCommentFragment outer;
    final int position;

    ClickChildRunnable(InteractiveCommentFragment outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        int count = outer.recyclerView.getChildCount();
        // getChildAt counts only the attached child views, not adapter positions, so the click is
        // skipped when fewer children are attached.
        if (count > position) {
            outer.recyclerView.getChildAt(position).performClick();
        }
    }
}
