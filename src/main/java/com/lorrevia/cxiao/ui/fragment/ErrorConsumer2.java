/*
 * Error handler for an RxJava stream on the leave-school publish screen: the throwable is dropped
 * and only the generic action-failed toast is shown.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.rel.R;

import io.reactivex.functions.Consumer;

class ErrorConsumer2 implements Consumer<Throwable> {
  final LeaveSchoolPublishFragment fragment;

  ErrorConsumer2(LeaveSchoolPublishFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    fragment.showShortToastRes(R.string.action_failed);
  }
}
