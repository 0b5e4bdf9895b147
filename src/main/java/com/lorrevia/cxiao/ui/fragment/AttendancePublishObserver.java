/*
 * Observes the publish request started by AttendanceCreateFragment. Both the answer and the error
 * path close the fragment's progress first.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDetailResponse;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.StringUtils;

/**
 * Result of publishing the attendance record: success closes the screen; a failure shows the
 * server's message, or the generic one.
 */
class AttendancePublishObserver extends ResponseObserver<ApiResponse<GroupDetailResponse>> {
    final AttendanceCreateFragment owner;

    AttendancePublishObserver(AttendanceCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse<GroupDetailResponse> response) {
        owner.dismissProgress();
        // A null response counts as a failure, the same as a response that is not OK.
        if (response != null && response.isOk()) {
            owner.showShortToastRes(R.string.publish_succeed);
            // Closes the screen with a result that carries no data.
            owner.finishWithResult((Intent) null);
        } else {
            String msg = response == null ? null : response.getMsg();
            // A blank or missing server message falls back to the generic publish_failed text.
            if (StringUtils.isBlank(msg)) {
                owner.showShortToastRes(R.string.publish_failed);
            } else {
                owner.showShortToast(msg);
            }
        }
    }

    @Override
    public void handleError(Resource<ApiResponse<GroupDetailResponse>> resource) {
        owner.dismissProgress();
        super.handleError(resource);
    }
}
