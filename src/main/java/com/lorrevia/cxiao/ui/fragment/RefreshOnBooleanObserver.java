package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

/**
 * Result of a comment delete. The list updates itself from the stored comments, so a true result
 * only closes the progress and confirms; false or null tells the delete failed.
 */
class RefreshOnBooleanObserver extends ResponseObserver<Boolean> {
    final CommentViewController host;

    RefreshOnBooleanObserver(CommentViewController controller) {
        this.host = controller;
    }

    @Override
    public void onSuccess(Boolean result) {
        host.fragment.dismissProgress();
        if (result != null && result) {
            host.fragment.showShortToastRes(R.string.action_succeed);
        } else {
            host.fragment.showShortToastRes(R.string.action_failed);
        }
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        super.handleError(resource);
        host.fragment.dismissProgress();
    }
}
