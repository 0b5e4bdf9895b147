/*
 * Hides the owning FeedDetailFragment's progress bar when a feed load succeeds, then shows the
 * error view if no feed with an id came back. Otherwise it shows the content view and binds the
 * feed into it through presenter3.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;

class FeedContentObserver extends ResponseObserver<AFeed> {

    private final FeedDetailFragment owner;

    FeedContentObserver(FeedDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(AFeed feed) {
        owner.progressBar.setVisibility(View.GONE);

        if (feed == null || feed.getFeedId() == null) {
            owner.errorView.setVisibility(View.VISIBLE);
            owner.rootView.setVisibility(View.GONE);
        } else {
            owner.errorView.setVisibility(View.GONE);
            owner.rootView.setVisibility(View.VISIBLE);

            // The holder is built on the first successful result and kept on the fragment, so
            // later results rebind the same holder.
            if (owner.holder == null) {
                owner.holder = new CXBaseViewHolder(owner.rootView);
            }

            owner.presenter3.bindData(feed, owner.holder);
        }
    }
}
