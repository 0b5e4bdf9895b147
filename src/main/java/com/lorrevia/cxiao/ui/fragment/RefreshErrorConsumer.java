/*
 * Error handler for the publish screen's RxJava stream: it dismisses the progress dialog and then
 * shows the generic action-failed toast, dropping the throwable.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.rel.R;

import io.reactivex.functions.Consumer;

class RefreshErrorConsumer implements Consumer<Throwable> {
  final PublishScreenFragment fragment;

  RefreshErrorConsumer(PublishScreenFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    fragment.dismissProgress();
    fragment.showShortToastRes(R.string.action_failed);
  }
}
