/*
 * Handles a String response for the PatrolRemarkFragment reached through a PublishConsumer.
 * Progress is dismissed on both success and error, and on success the data is passed to
 * PatrolRemarkFragment.access$6200.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

class LoadStringObserver extends ResponseObserver<String> { final PublishConsumer parent; LoadStringObserver(PublishConsumer consumer) { super();
        parent = consumer; }

    @Override
    public void onSuccess(final String data) {
        parent.fragment.dismissProgress();
        PatrolRemarkFragment.access$6200(parent.fragment, data);
    }

    @Override
    public void handleError(Resource<String> res) {
        // The base error handling runs first, and only then is the progress dismissed.
        super.handleError(res);
        parent.fragment.dismissProgress();
    }
}
