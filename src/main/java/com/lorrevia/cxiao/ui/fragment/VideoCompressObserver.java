/*
 * Observes an RxJava stream of file paths from a compression step. Each emitted path dismisses the
 * owner's progress, replaces its video path and calls checkTranscode. An error dismisses progress
 * and shows a long compress-error toast.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.rel.R;

class VideoCompressObserver implements io.reactivex.Observer<String> {

  final VideoPublishFragment owner;

  VideoCompressObserver(VideoPublishFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onNext(String filePath) {
    owner.dismissProgress();
    owner.videoPath = filePath;
    owner.checkTranscode();
  }

  @Override
  public void onError(Throwable e) {
    owner.dismissProgress();
    owner.showLongToastRes(R.string.publish_screen_video_err_compress_error);
  }

  @Override
  public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

  }
}
