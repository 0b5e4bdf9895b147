/*
 * Observes the group submit started by DetailConsumer. On success it dismisses progress and
 * finishes the fragment with a null result intent. On error it runs the base error handling and
 * then dismisses progress.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupRelation;

class ResultObserver extends ResponseObserver<ApiResponse<GroupRelation>> {

    final DetailConsumer outer;

    ResultObserver(DetailConsumer outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(ApiResponse<GroupRelation> result) {
        outer.owner.dismissProgress();
        // The cast makes the null argument select the Intent parameter type of finishWithResult.
        outer.owner.finishWithResult((Intent) null);
    }

    @Override
    public void handleError(Resource<ApiResponse<GroupRelation>> resource) {
        // Base handling runs first, and progress is dismissed on this path too so the dialog never
        // stays open.
        super.handleError(resource);
        outer.owner.dismissProgress();
    }
}
