/*
 * Hides HomeworkCheckFragment's count picker whenever its list starts to move, by dragging or by
 * settling after a fling; returning to idle does not show it again.
 */
package com.lorrevia.cxiao.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

class ScrollLoadListener extends RecyclerView.OnScrollListener {
    final HomeworkCheckFragment fragment;
    ScrollLoadListener(HomeworkCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                fragment.getCountPicker().hide();
                break;
        }
    }
}
