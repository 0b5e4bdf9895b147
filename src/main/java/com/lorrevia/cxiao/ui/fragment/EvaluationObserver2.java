/*
 * Forwards each page of evaluations that loads successfully to the list fragment's
 * showEvaluations; errors are left to the base ResponseObserver.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.PagedResult;

class EvaluationObserver2 extends ResponseObserver<PagedResult> {
  final EvaluationListFragment fragment;

  EvaluationObserver2(EvaluationListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(PagedResult result) {
    fragment.showEvaluations(result);
  }
}
