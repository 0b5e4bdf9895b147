/*
 * Observes the request that stores the uploaded avatar URL for the account. The progress closes in
 * every outcome. On the error path it closes after the base handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.ImageLoader;

/**
 * The answer to storing the first-login avatar: only an OK answer sets it on the login result and
 * counts the step as done.
 */
class FirstLoginAvatarCallback extends ResponseObserver<ApiResponse> {
    final FirstLoginAvatarFragment owner;
    final String url;

    FirstLoginAvatarCallback(FirstLoginAvatarFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        if (data != null && data.isOk()) {
            // Without a login result or user info, the avatar still counts as set and is shown;
            // only the copy on the login result is skipped.
            if (owner.loginResult != null && owner.loginResult.getUserInfo() != null) {
                owner.loginResult.getUserInfo().setAvatar(url);
            }
            owner.avatarSet = true;
            // The view shows the new avatar only after the server accepted it.
            ImageLoader.loadCircleImage(owner.avatarView, url);
        } else {
            owner.showShortToastRes(R.string.action_failed);
        }
        // Runs on both the OK and failed branches.
        owner.dismissProgress();
    }

    @Override
    public void handleError(Resource<ApiResponse> resource) {
        super.handleError(resource);
        owner.dismissProgress();
    }
}
