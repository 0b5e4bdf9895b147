/*
 * Handles the result of publishing a student evaluation. Success finishes the screen with a null
 * result intent. Both success and error dismiss the progress dialog, the error path doing so after
 * the base observer's own handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.FeedRepository;

class FeedObserver2 extends ResponseObserver<FeedRepository.PublishResult> {
  final StudentEvaluationCreateFragment fragment;

  FeedObserver2(StudentEvaluationCreateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(FeedRepository.PublishResult result) {
    fragment.finishWithResult((Intent) null);
    fragment.dismissProgress();
  }

  @Override
  public void handleError(Resource<FeedRepository.PublishResult> error) {
    super.handleError(error);
    fragment.dismissProgress();
  }
}
