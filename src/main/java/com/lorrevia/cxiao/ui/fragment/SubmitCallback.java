/*
 * Handles the result of a comment submission for CommentViewController. A true result hides
 * progress, shows a success toast and clears the input. Errors go to the base handler and hide
 * progress.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

class SubmitCallback extends ResponseObserver<Boolean> {

    final CommentViewController host;

    SubmitCallback(CommentViewController controller) {
        this.host = controller;
    }

    @Override
    public void onSuccess(Boolean result) {
        // A null or false result does nothing, so progress stays shown.
        if (null != result && result) {
            host.fragment.dismissProgress();
            host.fragment.showShortToastRes(R.string.action_succeed);
            host.footerBar.getEditText().setText("");
        }
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        super.handleError(resource);
        host.fragment.dismissProgress();
    }
}
