/*
 * On success, opens the returned url in a WebPageFragment activity and then finishes the vote
 * screen's activity. On error only the progress is dismissed, after the base handling, so the vote
 * screen stays open.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.ui.RouteActivity;

class UrlOpenCallback extends ResponseObserver<String> {
    final VoteFragment owner;

    UrlOpenCallback(VoteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String url) {
        owner.dismissProgress();
        Intent intent = RouteActivity.createIntent(owner.getActivity(), WebPageFragment.class);
        intent.putExtra("url", url);
        owner.startActivity(intent);
        owner.finishActivity();
    }

    @Override
    public void handleError(Resource<String> resource) {
        super.handleError(resource);
        owner.dismissProgress();
    }
}
