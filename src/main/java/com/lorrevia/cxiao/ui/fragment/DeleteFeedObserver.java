package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

/**
 * Result of deleting a feed. The lists follow the stored feeds, so only the progress closes and a
 * toast tells the outcome.
 */
class DeleteFeedObserver extends ResponseObserver<Boolean> {
    final FeedViewController owner;

    DeleteFeedObserver(FeedViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean deleted) {
        owner.fragment.dismissProgress();
        owner.fragment.showShortToastRes(deleted != null && deleted ? R.string.action_succeed : R.string.action_failed);
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        owner.fragment.dismissProgress();
        super.handleError(resource);
    }
}
