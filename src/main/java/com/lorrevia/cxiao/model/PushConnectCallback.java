/*
 * Handles the outcome of a RongIM connect attempt for PushManager. Errors are only logged. An
 * incorrect token calls retryConnect with the same parameters, and success records the returned
 * user id on the owner.
 */
package com.lorrevia.cxiao.model;

import io.rong.imlib.RongIMClient;

class PushConnectCallback extends RongIMClient.ConnectCallback {

    final PushManager owner;
    final PushManager.ConnectParams callback;

    PushConnectCallback(PushManager owner, PushManager.ConnectParams callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // No retry is made here; only onTokenIncorrect retries.
        owner.logger.debug("CXPush", String.format("onError(%s)", errorCode));
    }

    @Override
    public void onTokenIncorrect() {
        owner.logger.warn("CXPush", "onTokenIncorrect");
        owner.retryConnect(callback);
    }

    @Override
    public void onSuccess(String userId) {
        owner.logger.info("CXPush", String.format("onSuccess(%s)", userId));
        owner.setUser(userId);
    }
}
