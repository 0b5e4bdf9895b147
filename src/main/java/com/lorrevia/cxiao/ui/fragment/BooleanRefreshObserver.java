/*
 * Hides the owning controller's fragment progress indicator when a Boolean request finishes, on
 * success and on error alike; the Boolean value itself is not read.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

class BooleanRefreshObserver extends ResponseObserver<Boolean> {
    final FeedViewController owner;

    BooleanRefreshObserver(FeedViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean data) {
        owner.fragment.dismissProgress();
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        // The base error handling runs first, then the progress indicator is hidden.
        super.handleError(resource);
        owner.fragment.dismissProgress();
    }
}
