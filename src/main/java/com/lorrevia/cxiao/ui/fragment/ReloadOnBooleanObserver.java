/*
 * Hides the owning controller's fragment progress indicator once a Boolean request ends in success
 * or error; the returned value is ignored.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

class ReloadOnBooleanObserver extends ResponseObserver<Boolean> {
    final FeedViewController owner;

    ReloadOnBooleanObserver(FeedViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean data) {
        owner.fragment.dismissProgress();
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        // Base error handling runs before the indicator is dismissed.
        super.handleError(resource);
        owner.fragment.dismissProgress();
    }
}
