/*
 * Relays a feed publish response to RoadTeamPublishFragment: a result goes to handlePublishResult,
 * while on error the base handling runs first and then the fragment's progress indicator is
 * dismissed.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.model.FeedRepository;

class FeedObserver extends ResponseObserver<FeedRepository.PublishResult> {
    final RoadTeamPublishFragment fragment;

    FeedObserver(RoadTeamPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FeedRepository.PublishResult data) {
        fragment.handlePublishResult(data);
    }

    @Override
    public void handleError(Resource<FeedRepository.PublishResult> resource) {
        super.handleError(resource);
        fragment.dismissProgress();
    }
}
