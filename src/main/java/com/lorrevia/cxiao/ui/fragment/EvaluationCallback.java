/*
 * Refreshes one evaluation row in ClassEvaluationFragment's adapter after a request about that
 * evaluation ends. On success it shows a toast, copies the appraise record from the first
 * AEvaluation in the returned page into the held evaluation, and redraws that row. On error it
 * lets the base class handle the error and still redraws the row.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.bean.base.AEvaluation;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.rel.R;

class EvaluationCallback extends ResponseObserver<PagedResult> {

    final ClassEvaluationFragment owner;
    final AEvaluation evaluation;
    final View view;

    EvaluationCallback(ClassEvaluationFragment owner, AEvaluation evaluation, View view) {
        this.owner = owner;
        this.evaluation = evaluation;
        this.view = view;
    }

    @Override
    public void onSuccess(PagedResult result) {
        owner.showShortToastRes(R.string.action_succeed);
        int index = owner.adapter.getData().indexOf(evaluation);
        // The evaluation may have left the adapter's data while the request ran, and then there is
        // no row to redraw.
        if (index == -1) return;
        for (Object o : result.getData()) {
            if (o instanceof AEvaluation) {
                AEvaluation ae2 = (AEvaluation) o;
                // update
                evaluation.getEvaluationGroupData().setAppraiseRecord(ae2.getEvaluationGroupData().getAppraiseRecord());
                view.setTag(evaluation);
                // Adapter positions count header views first, so data index 2 with one header
                // becomes position 3.
                owner.adapter.notifyItemChanged(index + owner.adapter.getHeaderLayoutCount());
                break;
            }
        }
    }

    @Override
    public void handleError(Resource<PagedResult> resource) {
        super.handleError(resource);
        int index = owner.adapter.getData().indexOf(evaluation);
        if (index == -1) return;
        owner.adapter.notifyItemChanged(index + owner.adapter.getHeaderLayoutCount());
    }
}
