/*
 * Handles a team deletion result for TeamDetailFragment. Only a true value finishes the screen
 * with a result and no data intent, while false or null shows a failure toast and keeps the screen
 * open.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

class TeamDeleteCallback extends ResponseObserver<Boolean> {

    final TeamDetailFragment owner;

    TeamDeleteCallback(TeamDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        if (aBoolean != null && aBoolean) {
            owner.finishWithResult((Intent) null);
        } else {
            owner.showShortToastRes(R.string.team_delete_fail);
        }
        // Progress is dismissed after either branch, and after the base handling on error.
        owner.dismissProgress();
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        super.handleError(resource);
        owner.dismissProgress();
    }
}
