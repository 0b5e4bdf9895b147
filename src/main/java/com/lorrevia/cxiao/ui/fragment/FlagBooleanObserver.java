/*
 * Dismisses the progress shown by the controller's fragment once a Boolean request ends, whether
 * it succeeds or fails. On failure the base class error handling runs first.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;

class FlagBooleanObserver extends ResponseObserver<Boolean> {
    final FeedViewController controller;

    FlagBooleanObserver(FeedViewController feedViewController) {
        this.controller = feedViewController;
    }

    @Override
    public void onSuccess(Boolean bool) {
        controller.fragment.dismissProgress();
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        super.handleError(resource);
        controller.fragment.dismissProgress();
    }
}
