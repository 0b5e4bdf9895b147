/*
 * Hides the soft keyboard as soon as a RecyclerView starts moving, whether dragged by a finger or
 * settling after a fling; going idle does nothing.
 */
package com.lorrevia.cxiao.util;

import androidx.recyclerview.widget.RecyclerView;

final class HideKeyboardOnScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            UiUtils.hideSoftInput(recyclerView.getContext(), recyclerView);
        }
    }
}
