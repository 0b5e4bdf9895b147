/*
 * Relays a publish result to its LeaveSchoolPublishFragment. On success the data goes to the
 * fragment through its static accessor; on error the inherited handling runs, then the fragment's
 * loading indicator is dismissed.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.FeedRepository;

class FeedResultObserver extends ResponseObserver<FeedRepository.PublishResult> {
    final LeaveSchoolPublishFragment owner;

    FeedResultObserver(LeaveSchoolPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(FeedRepository.PublishResult data) {
        LeaveSchoolPublishFragment.access$6200(owner, data);
    }

    @Override
    public void handleError(Resource<FeedRepository.PublishResult> resource) {
        super.handleError(resource);
        // Runs after the inherited handling, so the loading state is cleared on every error this
        // observer receives.
        owner.dismissLoading();
    }


}
