/*
 * Hides the fragment's count picker as soon as its list starts moving, whether the user drags it
 * or it settles after a fling; the idle state leaves the picker alone.
 */
package com.lorrevia.cxiao.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

class ClassEvaluationScrollListener extends RecyclerView.OnScrollListener {
    final ClassEvaluationBaseFragment fragment;

    ClassEvaluationScrollListener(ClassEvaluationBaseFragment fragment) {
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
