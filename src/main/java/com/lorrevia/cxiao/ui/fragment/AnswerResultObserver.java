/*
 * Takes a successful FeedAudience response and hands the data straight to the owning
 * VoteFragment's buildItems.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.FeedAudience;

class AnswerResultObserver extends ResponseObserver<FeedAudience> {

    final VoteFragment owner;

    AnswerResultObserver(VoteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(FeedAudience data) {
        owner.buildItems(data);
    }
}
