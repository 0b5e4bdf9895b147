/*
 * Feeds group ids from a repository response into FeedDetailFragment.showFeedInfo; on error the
 * base handling runs and showFeedInfo is still called with null, so feed info is shown either way.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.model.GroupRepository;

class GroupObserver extends ResponseObserver<GroupRepository.GroupIds> {
    final FeedDetailFragment fragment;

    GroupObserver(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GroupRepository.GroupIds ids) {
        fragment.showFeedInfo(ids);
    }

    @Override
    public void handleError(Resource<GroupRepository.GroupIds> resource) {
        super.handleError(resource);
        // The cast selects the GroupIds parameter type for the null argument.
        fragment.showFeedInfo((GroupRepository.GroupIds) null);
    }
}
