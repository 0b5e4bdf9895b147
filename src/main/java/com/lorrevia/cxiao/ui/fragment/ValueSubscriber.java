package com.lorrevia.cxiao.ui.fragment;

/**
 * Emits the fragment's mention text through the given emitter when subscribed.
 */
class ValueSubscriber implements g.b.m_2<String> {
  final StudentEvaluationCreateFragment fragment;

  ValueSubscriber(StudentEvaluationCreateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(g.b.l_2<String> emitter) throws Exception {
    emitter.a(fragment.buildMentionText());
  }
}
