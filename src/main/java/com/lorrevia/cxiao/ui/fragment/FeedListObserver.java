/*
 * Observes the feed-list response for AdjustmentCancelFragment: success closes the progress dialog
 * and finishes the activity, while an error gets the base handling and closes the dialog, leaving
 * the screen open.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AFeed;

import java.util.List;

class FeedListObserver extends ResponseObserver<List<AFeed>> {
    final AdjustmentCancelFragment owner;

    FeedListObserver(AdjustmentCancelFragment adjustmentCancelFragment) {
        owner = adjustmentCancelFragment;
    }

    @Override
    public void onSuccess(List<AFeed> data) {
        owner.dismissProgress();
        owner.finishActivity();
    }

    @Override
    public void handleError(Resource<List<AFeed>> resource) {
        super.handleError(resource);
        owner.dismissProgress();
    }
}
