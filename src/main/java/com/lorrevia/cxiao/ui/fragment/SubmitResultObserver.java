/*
 * Finishes GroupMemberFragment with a null result intent once the submit succeeds. On error, it
 * runs the base ResponseObserver handling first. Both paths then hide the owner's progress
 * indicator.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupRelation;

class SubmitResultObserver extends ResponseObserver<ApiResponse<GroupRelation>> {
    final GroupMemberFragment owner;

    SubmitResultObserver(GroupMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse<GroupRelation> response) {
        // The response body is not read; only the fact of success matters here.
        owner.finishWithResult((Intent) null);
        owner.hideProgress();
    }

    @Override
    public void handleError(Resource<ApiResponse<GroupRelation>> res) {
        super.handleError(res);
        owner.hideProgress();
    }
}
