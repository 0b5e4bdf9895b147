/*
 * Handles the result of a feed publish for RecognitionPublishFragment. On success, it closes every
 * RouteActivity of the host's context and finishes the host with no result data. On error, it runs
 * the base handling and then dismisses the progress indicator.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseActivity;

class FeedRouteObserver extends ResponseObserver<FeedRepository.PublishResult> {

    final RecognitionPublishFragment host;

    FeedRouteObserver(RecognitionPublishFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(FeedRepository.PublishResult o) {
        BaseActivity.finishActivitiesOf(host.getContext(), RouteActivity.class);
        host.finishWithResult((Intent) null);
    }

    @Override
    public void handleError(Resource<FeedRepository.PublishResult> res) {
        super.handleError(res);
        host.dismissProgress();
    }
}
