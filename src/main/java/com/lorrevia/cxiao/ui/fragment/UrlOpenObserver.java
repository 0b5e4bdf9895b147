/*
 * Observes a URL response for SurveyFragment. On success it closes the progress dialog, opens
 * WebPageFragment with the returned string as its url extra and finishes the current activity. On
 * error it only closes the dialog after the base handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.ui.RouteActivity;

class UrlOpenObserver extends ResponseObserver<String> {
    final SurveyFragment owner;

    UrlOpenObserver(SurveyFragment surveyFragment) {
        owner = surveyFragment;
    }

    @Override
    public void onSuccess(String data) {
        owner.dismissProgress();
        Intent intent = RouteActivity.createIntent(owner.getActivity(), WebPageFragment.class);
        intent.putExtra("url", data);
        owner.startActivity(intent);
        owner.finishActivity();
    }

    @Override
    public void handleError(Resource<String> resource) {
        super.handleError(resource);
        owner.dismissProgress();
    }
}
