/*
 * Error callback for PatrolRemarkFragment's RxJava stream. A PatrolRemarkException shows its own
 * reason as a short toast, and any other throwable shows the generic action-failed message.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.rel.R;

class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final PatrolRemarkFragment fragment;
    ErrorConsumer(PatrolRemarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof PatrolRemarkFragment.PatrolRemarkException) {
            fragment.showShortToast(((PatrolRemarkFragment.PatrolRemarkException) throwable).getReason());
        } else {
            fragment.showShortToastRes(R.string.action_failed);
        }
    }
}
