/*
 * Hands each loaded PagedResult straight to the fragment's showEvaluations. Errors are left to the
 * inherited ResponseObserver handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.PagedResult;

/**
 * Shows each loaded page of evaluation records.
 */
class EvaluationObserver extends ResponseObserver<PagedResult> {
    final EvaluationFragment fragment;

    EvaluationObserver(EvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PagedResult result) {
        fragment.showEvaluations(result);
    }
}
