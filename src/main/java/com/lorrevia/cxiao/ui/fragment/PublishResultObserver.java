/*
 * Observer for the host WebViewFragment's publish request. The progress indicator is dismissed on
 * success and on error. Only a non-null true result shows the success toast and finishes with a
 * null result; false or null shows the failure toast.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

class PublishResultObserver extends ResponseObserver<Boolean> {
    final WebViewFragment host;

    PublishResultObserver(WebViewFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Boolean succeed) {
       host .dismissProgress();
        if(succeed != null && succeed) {
           host .showShortToast(host .getString(R.string.publish_succeed));
            host .finishWithResult((Intent) null);
        } else {
           host .showShortToastRes(R.string.publish_failed);
        }
    }

    @Override
    public void handleError(Resource<Boolean> response) {
        host .dismissProgress();
        super.handleError(response);
    }
}
