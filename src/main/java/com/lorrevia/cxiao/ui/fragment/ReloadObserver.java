/*
 * Dismisses the progress indicator of the fragment behind a HomeworkSubmitAction once a Boolean
 * response arrives. This happens on success and on failure, and the Boolean value itself is never
 * read.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;

class ReloadObserver extends ResponseObserver<Boolean> {
    final HomeworkResultFragment.HomeworkSubmitAction action;

    ReloadObserver(HomeworkResultFragment.HomeworkSubmitAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(Boolean result) {
        action.fragment.dismissProgress();
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        super.handleError(resource);
        action.fragment.dismissProgress();
    }
}
