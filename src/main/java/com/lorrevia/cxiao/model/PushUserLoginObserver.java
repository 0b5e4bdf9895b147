/*
 * Receives the push token response and connects the current user to push. It keeps its Disposable
 * in the owner and ignores the response once the owner reports a different user. A non-blank token
 * is saved to preferences and used to connect. Request failures schedule a retry unless the
 * response carries a kick code; failures raised while connecting are only logged.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.error.ResponseWrapperException;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.RongCloudTokenResponse;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.util.StringUtils;

import java.lang.ref.WeakReference;

class PushUserLoginObserver implements io.reactivex.Observer<ApiResponse<RongCloudTokenResponse>> {

    final PushManager owner;
    final String userId;
    final String userName;
    final String appKey;

    PushUserLoginObserver(PushManager owner, String userId, String userName, String appKey) {
        this.owner = owner;
        this.userId = userId;
        this.userName = userName;
        this.appKey = appKey;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // Held weakly, so this reference alone does not keep the subscription reachable; each new
        // subscription replaces the previous one.
        owner.connectionRef = new WeakReference<>(disposable);
    }

    @Override
    public void onNext(ApiResponse<RongCloudTokenResponse> response) {
        // Checked before the body is read, so a late response for a previous login never saves its
        // token or connects.
        if (owner.isUserChanged(userId, userName)) {
            // 用户身份发生变化，无需继续连接
            return;
        }
        RongCloudTokenResponse cloudTokenResponse = response.getBody();
        RongCloudTokenResponse.RongCloudToken rongCloudToken = cloudTokenResponse != null ? cloudTokenResponse.getRongCloudToken() : null;
        // A missing body or token object ends handling quietly, with no connect and no retry.
        if (rongCloudToken == null) return;
        String token = rongCloudToken.getToken();
        owner.logger.info("CXPush", String.format("pushUserLogin[%s, %s, %s]", appKey, userName, userId));
        // A blank token also skips the connect, and no retry is scheduled.
        if (!StringUtils.isBlank(token)) {
            // The token is saved before connecting, so it stays stored even if connect throws.
            AppComponent.getInstance().getServices().getPreferences().setPushToken(token);
            try {
                PushManager.ConnectParams params = new PushManager.ConnectParams();
                params.setUniqueId(userId);
                params.setUserType(userName);
                params.setToken(token);
                owner.connect(params);
            } catch (Exception exp) {
                owner.logger.error("CXPush", "pushUserLogin connect error", exp);
                // Rethrown as PushException, which onError handles without scheduling a
                // retry.
                throw owner.new PushException(exp);
            }
        }
    }

    @Override
    public void onError(Throwable exp) {
        owner.logger.error("CXPush", "pushUserLogin onError", exp);
        // This branch does nothing more, so a failure while connecting is logged but not retried.
        if (exp instanceof PushManager.PushException) {
            // 连接的过程中遇到的异常
        } else if (exp instanceof ResponseWrapperException) {
            // 请求异常
            if (TopRespConsumer.isKickCode(((ResponseWrapperException) exp).getResponse())) {
                // A kick code means no retry is scheduled for this response.
                return;
            }
            owner.scheduleRetry(false, userId, userName);
        } else {
            // Any other error type is retried in the same way as a request error without a kick
            // code.
            owner.scheduleRetry(false, userId, userName);
        }
    }

    @Override
    public void onComplete() {

    }
}
