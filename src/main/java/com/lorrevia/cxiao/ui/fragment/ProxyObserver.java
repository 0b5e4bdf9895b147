/*
 * Passes each successful paged result straight to ClassEvaluationDetailFragment.bindEvaluation;
 * errors get only the base ResponseObserver handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.PagedResult;

class ProxyObserver extends ResponseObserver<PagedResult> {
    final ClassEvaluationDetailFragment host;

    ProxyObserver(ClassEvaluationDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(PagedResult result) {
        host.bindEvaluation(result);
    }
}
