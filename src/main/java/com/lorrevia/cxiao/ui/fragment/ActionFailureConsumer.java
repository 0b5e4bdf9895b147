/*
 * Error callback for an Rx chain in the patrol publish screen: any failure hides the progress and
 * shows a short action-failed toast, whatever the throwable is.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.rel.R;

class ActionFailureConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final PatrolPublishFragment fragment;

    ActionFailureConsumer(PatrolPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.dismissProgress();
        fragment.showShortToastRes(R.string.action_failed);
    }
}
