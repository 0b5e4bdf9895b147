/*
 * Observer for the host BindPhoneFragment's code request. Success hides progress and stores the
 * returned value in sentCode. An error hides progress, stops the countdown, runs the default
 * handling and shows an action-failed toast.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

class StringResultObserver extends ResponseObserver<String> {
    final BindPhoneFragment host;

    StringResultObserver(BindPhoneFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String result) {
        host .dismissProgress();
        host .sentCode = result;
    }

    @Override
    public void handleError(Resource<String> response) {
        host .dismissProgress();
        host .cancelCountDown();
        super.handleError(response);
        host .showShortToastRes(R.string.action_failed);
    }
}
