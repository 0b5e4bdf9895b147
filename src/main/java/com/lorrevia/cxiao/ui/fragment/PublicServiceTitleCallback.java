/*
 * Puts the name from a RongIM public service profile into ConversationFragment2's title bar;
 * onError does nothing, so the title stays as it was.
 */
package com.lorrevia.cxiao.ui.fragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.PublicServiceProfile;

class PublicServiceTitleCallback extends RongIMClient.ResultCallback<PublicServiceProfile> {

    final ConversationFragment2 fragment;

    PublicServiceTitleCallback(ConversationFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PublicServiceProfile publicServiceProfile) {
        fragment.getTitleBar()
                .setTitle(publicServiceProfile.getName());
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
