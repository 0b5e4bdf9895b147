/*
 * Handles the result of publishing a feed for AttendanceCreateFragment2. On success it asks
 * BaseActivity to finish RouteActivity activities and then finishes the fragment with a result. On
 * error it runs the base handling and then dismisses the fragment's progress indicator.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseActivity;

class RouteObserver extends ResponseObserver<FeedRepository.PublishResult>{

    final AttendanceCreateFragment2 fragment;

    RouteObserver(AttendanceCreateFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FeedRepository.PublishResult publishResult) {
        // This runs before the fragment finishes, and the success path does not call
        // dismissProgress.
        BaseActivity.finishActivitiesOf(fragment.getContext(), RouteActivity.class);
        // The result carries no Intent data, so a caller only learns that publishing succeeded.
        fragment.finishWithResult((Intent) null);
    }

    @Override
    public void handleError(Resource<FeedRepository.PublishResult> resource) {
        super.handleError(resource);
        fragment.dismissProgress();
    }
}
