package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.rel.R;

/**
 * Ends a failed preparation of the picked video: the progress closes and a toast tells it failed.
 */
class ErrorToastConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final PublishTypeFragment owner;

    ErrorToastConsumer(PublishTypeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) {
        owner.dismissProgress();
        owner.showShortToastRes(R.string.action_failed);
    }
}
