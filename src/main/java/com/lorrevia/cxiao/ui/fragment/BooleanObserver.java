/*
 * Observes a Boolean response and closes the progress indicator of the fragment held by the given
 * FeedViewController. It does this both on success and after the base class has handled an error.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

class BooleanObserver extends ResponseObserver<Boolean>{
    final FeedViewController controller;

    BooleanObserver(FeedViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        controller.fragment.dismissProgress();
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        // The base handling runs first; progress is dismissed afterwards, so the indicator closes
        // on failure as well as on success.
        super.handleError(resource);
        controller.fragment.dismissProgress();
    }
}
