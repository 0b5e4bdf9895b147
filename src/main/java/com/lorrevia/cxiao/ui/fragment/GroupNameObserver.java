/*
 * Observes a String response for PatrolPublishFragment: success closes the progress dialog and
 * finishes with a null result intent, while an error gets the base handling and only closes the
 * dialog.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

class GroupNameObserver extends ResponseObserver<String> {
    final PatrolPublishFragment owner;

    GroupNameObserver(PatrolPublishFragment patrolPublishFragment) {
        owner = patrolPublishFragment;
    }

    @Override
    public void onSuccess(String data) {
        owner.dismissProgress();
        owner.finishWithResult((Intent) null);
    }

    @Override
    public void handleError(Resource<String> resource) {
        super.handleError(resource);
        owner.dismissProgress();
    }
}
