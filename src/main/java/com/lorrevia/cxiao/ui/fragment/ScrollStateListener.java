/*
 * Scroll listener holding a VotePublishFragment; its one override passes scroll state changes to
 * the RecyclerView.OnScrollListener base with no handling of its own.
 */
package com.lorrevia.cxiao.ui.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final VotePublishFragment owner;

    ScrollStateListener(VotePublishFragment votePublishFragment) {
        owner = votePublishFragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
