/*
 * Passes each successful paged result to ClassEvaluationFragment.bindEvaluationData. Errors fall
 * to the base ResponseObserver handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.PagedResult;

class VoteResultObserver extends ResponseObserver<PagedResult> {
    final ClassEvaluationFragment owner;

    VoteResultObserver(ClassEvaluationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(PagedResult result) {
        owner.bindEvaluationData(result);
    }
}
