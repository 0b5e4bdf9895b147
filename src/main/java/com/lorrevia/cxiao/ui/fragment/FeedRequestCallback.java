/*
 * Observes a feed request for HomeworkCommitFragment. On success it hides the progress and hands
 * the feed to fillFeed; on error it hides the progress and then uses the base error handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AFeed;

class FeedRequestCallback extends ResponseObserver<AFeed> {
    final HomeworkCommitFragment owner;

    FeedRequestCallback(HomeworkCommitFragment ucf) {
        owner = ucf;
    }

    @Override
    public void onSuccess(AFeed feed) {
        owner.dismissProgress();
        owner.fillFeed(feed);
    }

    @Override
    public void handleError(Resource<AFeed> response) {
        owner.dismissProgress();
        super.handleError(response);
    }
}
