/*
 * Observes a Boolean response and, on success, hides the progress indicator on the controller's
 * fragment; the value itself is ignored.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;

class BooleanResultCallback extends ResponseObserver<Boolean> {
    final FeedViewController controller;
    BooleanResultCallback(FeedViewController feedViewController) {
        this.controller = feedViewController;
    }

    @Override
    public void onSuccess(Boolean bool) {
        this.controller.fragment.dismissProgress();
    }
}
