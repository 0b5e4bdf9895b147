/*
 * Dismisses the progress dialog that FeedToppingHelper.setTopping shows, both on success and,
 * after the base error handling, on failure. The Boolean result itself is not read.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

class ReloadObserver2 extends ResponseObserver<Boolean> {
  final FeedToppingHelper fragment;

  ReloadObserver2(FeedToppingHelper fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Boolean aBoolean) {
    fragment.fragment.dismissProgress();
  }

  @Override
  public void handleError(Resource<Boolean> r) {
    super.handleError(r);
    fragment.fragment.dismissProgress();
  }
}
