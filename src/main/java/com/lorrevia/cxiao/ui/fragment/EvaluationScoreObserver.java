/*
 * Observes a score request made for one evaluation row in ClassEvaluationDetailFragment. On
 * success it shows a toast and writes the new total into the list header. It then copies the
 * appraise record from the first AEvaluation in the result into the held evaluation and redraws
 * that row. On error, after the base handling, it redraws the row from its unchanged data.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AEvaluation;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.rel.R;

class EvaluationScoreObserver extends ResponseObserver<PagedResult> {
    final ClassEvaluationDetailFragment outer;
    final AEvaluation evaluation;
    final View itemView;

    EvaluationScoreObserver(ClassEvaluationDetailFragment outer, AEvaluation evaluation, View itemView) {
        this.outer = outer;
        this.evaluation = evaluation;
        this.itemView = itemView;
    }

    @Override
    public void onSuccess(PagedResult resource) {
        outer.showShortToastRes(R.string.action_succeed);
        // The total-score text sits in the first child of the adapter's header layout. The value
        // written there is the result's getNextPage, formatted by the fragment.
        View headerView = outer.adapter.getHeaderLayout().getChildAt(0);
        TextView totalText = headerView.findViewById(R.id.txt_total_score);
        totalText.setText(outer.formatScore(resource.getNextPage()));
        int pos = outer.adapter.getData().indexOf(evaluation);
        // If the evaluation has left the list since the request started, the header total is still
        // updated but no row is touched.
        if (pos == -1) {
            return;
        }
        // Only the first AEvaluation in the result is used. Its record is copied into the existing
        // evaluation object so the list keeps the same instance.
        for (Object obj : resource.getData()) {
            if (!(obj instanceof AEvaluation)) {
                continue;
            }
            AEvaluation evaluation1 = (AEvaluation) obj;
            evaluation.getChildItem().setAppraiseRecord(evaluation1.getChildItem().getAppraiseRecord());
            // Re-tagging the item view keeps its tag pointing at the evaluation that now holds the
            // new record.
            itemView.setTag(this.evaluation);
            // Adapter positions include header views, so the data index is shifted by the header
            // count. For example, data index 3 with one header refreshes adapter item 4.
            outer.adapter.notifyItemChanged(pos + outer.adapter.getHeaderLayoutCount());
            break;
        }
    }

    @Override
    public void handleError(Resource<PagedResult> resource) {
        super.handleError(resource);
        // The row is rebound even though no data changed, but only while the evaluation is still
        // in the list. The same header offset applies as on success.
        int pos = outer.adapter.getData().indexOf(evaluation);
        if (pos == -1) {
            return;
        }
        outer.adapter.notifyItemChanged(pos + outer.adapter.getHeaderLayoutCount());
    }
}
