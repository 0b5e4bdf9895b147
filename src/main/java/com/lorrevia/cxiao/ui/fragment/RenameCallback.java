/*
 * Handles the reply to saving a child's new avatar on the first-login child info screen. On an ok
 * reply it loads the avatar as a circle, writes the URL into the child at childPosition, sets
 * avatarSet and shows a success toast. A null or not-ok reply gets a failure toast. The progress
 * dialog is dismissed on every outcome, errors included.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.UserInfo2;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.ImageLoader;

class RenameCallback extends ResponseObserver<ApiResponse> {

    final FirstLoginChildInfoFragment fragment;

    final String avatarUrl;

    RenameCallback(FirstLoginChildInfoFragment fragment, String url) {
        this.fragment = fragment;
        avatarUrl = url;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        if (null != data && data.isOk()) {
            ImageLoader.loadCircleImage(fragment.avatarView, avatarUrl);
            // childPosition must be a valid index into the children list, or get throws before the
            // toast and flag are set.
            UserInfo2 info = fragment.studentInfo.getUserInfo().getChildren().get(fragment.childPosition);
            info.setAvatar(avatarUrl);

            fragment.dismissProgress();
            fragment.showShortToastRes(R.string.action_succeed);
            // avatarSet is only set here, on a confirmed save.
            fragment.avatarSet = true;
        } else {
            fragment.showShortToastRes(R.string.action_failed);
        }

        fragment.dismissProgress();
    }

    @Override
    public void handleError(Resource<ApiResponse> res) {
        super.handleError(res);
        // Failures also dismiss the progress dialog, after the shared error handling.
        fragment.dismissProgress();
    }
}
