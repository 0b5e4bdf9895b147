package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Response;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

class StringResultObserver extends ResponseObserver<String> {

    final StringResultFragment fragment;

    StringResultObserver(StringResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Success is passed through the fragment's static accessor.
     */
    @Override
    public void onSuccess(String data) {
        StringResultFragment.access$6200(fragment, data);
    }

    /**
     * Base failure handling runs first, then an action_failed toast is shown as well.
     */
    @Override
    public void onFailure(Response<String> response) {
        super.onFailure(response);
        fragment.showShortToastRes(R.string.action_failed);
    }
}
