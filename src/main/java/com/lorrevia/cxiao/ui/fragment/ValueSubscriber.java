/*
 * Observable source that emits the student evaluation fragment's mention text once per
 * subscription, calling buildMentionText at subscribe time.
 */
package com.lorrevia.cxiao.ui.fragment;

class ValueSubscriber implements io.reactivex.ObservableOnSubscribe<String> {
  final StudentEvaluationCreateFragment fragment;

  ValueSubscriber(StudentEvaluationCreateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
    emitter.onNext(fragment.buildMentionText());
  }
}
