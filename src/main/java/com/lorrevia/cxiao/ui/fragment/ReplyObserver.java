/*
 * Receives group detail responses for a TeamCreateFragment, dismissing its progress indicator on
 * both success and error before binding the detail or deferring to the base error handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.GroupDetailWrapper;

class ReplyObserver extends ResponseObserver<GroupDetailWrapper> {

    final TeamCreateFragment owner;

    ReplyObserver(TeamCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(GroupDetailWrapper wrapper) {
        owner.dismissProgress();
        owner.bindTeamDetail(wrapper);
    }

    @Override
    public void handleError(Resource<GroupDetailWrapper> resource) {
        owner.dismissProgress();
        super.handleError(resource);
    }
}
