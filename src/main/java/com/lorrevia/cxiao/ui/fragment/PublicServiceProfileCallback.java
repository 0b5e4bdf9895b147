/*
 * Rong IM callback that shows the loaded public service profile's name as ConversationFragment2's
 * title once the profile arrives; errors are ignored and the title stays as it was.
 */
package com.lorrevia.cxiao.ui.fragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.PublicServiceProfile;

class PublicServiceProfileCallback extends RongIMClient.ResultCallback<PublicServiceProfile> {

    final ConversationFragment2 fragment;

    PublicServiceProfileCallback(ConversationFragment2 fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onSuccess(PublicServiceProfile profile) {
        fragment.getTitleBar().setTitle(profile.getName());
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }

}
