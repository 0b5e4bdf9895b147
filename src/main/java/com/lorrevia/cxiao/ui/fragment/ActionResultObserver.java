/*
 * Shows the result of a Boolean action in HomeworkCheckFragment. Every response, success or error,
 * first dismisses the owner's progress indicator.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.rel.R;

class ActionResultObserver extends ResponseObserver<Boolean> {
    final HomeworkCheckFragment owner;

    ActionResultObserver(HomeworkCheckFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean result) {
        owner.dismissProgress();
        // A null result counts as failure, like false, so only an explicit true shows the success
        // toast.
        if (result == null || !result) {
            owner.showShortToastRes(R.string.action_failed);
        } else {
            owner.showShortToastRes(R.string.action_succeed);
        }
    }

    @Override
    public void handleError(Resource<Boolean> res) {
        owner.dismissProgress();
        super.handleError(res);
    }
}
