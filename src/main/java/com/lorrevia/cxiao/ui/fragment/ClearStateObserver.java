/*
 * Observes a Boolean response for MessageListFragment2 and overrides only onSuccess, with an empty
 * body, so the result is ignored.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;

class ClearStateObserver extends ResponseObserver<Boolean> {
    final MessageListFragment2 fragment;

    ClearStateObserver(MessageListFragment2 messageListFragment2) {
        fragment = messageListFragment2;
    }

    @Override
    public void onSuccess(Boolean bool) {
    }
}
