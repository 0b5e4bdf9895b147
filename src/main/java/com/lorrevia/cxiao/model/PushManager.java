/*
 * Manages the RongIM push connection. init registers status and message listeners, configures
 * vendor push channels from app settings and manifest metadata, and reads the app key. login then
 * connects with a cached token or requests a new one. Reconnection is driven by a Handler:
 * scheduleRetry clears the stored credentials and posts MSG_RECONNECT with a growing delay, and
 * HandlerCallback answers by calling login again. The push token and push user id in preferences
 * are shared state: setUser stores the user id, disconnect and scheduleRetry blank both, and
 * updateUserInfo does nothing while the user id is blank.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.entity.SenderInfoRequest;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongUserCacheListener;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongIMClient.OnReceiveMessageListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushManager extends BaseModel {
    protected final Context context;
    protected final lib.log.core.api.Logger logger;

    /**
     * The Handler is built without an explicit looper, so it binds to the looper of the thread
     * that constructs PushManager. That thread must have a looper, and reconnect messages run
     * login on it.
     */
    private final Handler handler = new Handler(new HandlerCallback());
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Reconnect back-off in milliseconds. It is reset to 625 by resetAndLogin and setUser and
     * doubled by scheduleRetry until it reaches 10000.
     */
    private long retryDelay = 625;
    /**
     * Read from the RONG_CLOUD_APP_KEY manifest entry in init and passed to the user-info cache in
     * resetAndLogin. It stays null there if init has not run or the lookup failed.
     */
    private String appKey;

    /**
     * Held weakly. disconnect only acts on them if they are still reachable and their isDisposed() check is
     * false.
     */
    WeakReference<io.reactivex.disposables.Disposable> connectionRef;
    WeakReference<io.reactivex.disposables.Disposable> receiverRef;

    public PushManager(Context context) {
        this.context = context;
        this.logger = AppComponent.getInstance().getServices().getLogger();
    }

    /**
     * Runs the account through TokenFetchMapper on the io scheduler, checks the response with
     * TopRespConsumer, and delivers the result to TokenObserver on the main thread.
     */
    private void fetchUserInfo() {
        Observable.just(AccountInfo.getInstance())
                .subscribeOn(session.io())
                .flatMap(new TokenFetchMapper(this))
                .doOnNext(new TopRespConsumer())
                .observeOn(session.mainThread())
                .subscribe(new TokenObserver(this));
    }

    /**
     * CleanupRunnable is posted to the handler rather than run inline, so it executes on the
     * handler's thread, not on the thread of the status listener.
     */
    protected void onKicked() {
        handler.post(new CleanupRunnable(this));
    }

    /**
     * Pending reconnects are removed first, so a queued retry cannot log in again after this
     * logout. Blanking the token makes the next login request a new one, and blanking the user id
     * turns updateUserInfo into a no-op until setUser runs.
     */
    public void disconnect() {
        logger.info(TAG, "pushDisconnect");
        handler.removeMessages(MSG_RECONNECT);
        AppComponent.getInstance().getServices().getPreferences().setPushToken("");
        AppComponent.getInstance().getServices().getPreferences().setPushUserId("");
        if (connectionRef != null) {
            io.reactivex.disposables.Disposable con = connectionRef.get();
            if (con != null && !con.isDisposed()) {
                con.dispose();
            }
        }
        if (receiverRef != null) {
            io.reactivex.disposables.Disposable recvr = receiverRef.get();
            if (recvr != null && !recvr.isDisposed()) {
                recvr.dispose();
            }
        }
        RongIM.getInstance().logout();
    }

    /**
     * Listeners and the push config are set before RongIM.init. The initialized flag is set last,
     * even when reading the app key failed.
     */
    public void init() {
        logger.info(TAG, "pushInit");
        RongIM.setConnectionStatusListener(new ConnectionListener());
        RongIM.setOnReceiveMessageListener(new MessageReceiver());
        setupPush();
        RongIM.init(context);
        try {
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appKey = applicationInfo.metaData.getString("RONG_CLOUD_APP_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(TAG, "pushInit get RONG_CLOUD_APP_KEY error", e);
        }
        initialized.set(true);
    }

    /**
     * Stops with a warning if the account lacks a user id, a unique id or a user type. It also
     * stops if the client is already connecting or connected, so repeated calls do not start a
     * second connection.
     */
    protected void login() {
        logger.info(TAG, "pushUserLogin");
        AccountInfo ownerInfo = AccountInfo.getInstance();
        String pushUserId = ownerInfo.getUserId();
        if (pushUserId == null) {
            logger.warn(TAG, "pushUserLogin but userId is NULL");
            return;
        }
        String uniqueId = ownerInfo.getUserUniqueId();
        if (uniqueId == null) {
            logger.warn(TAG, "pushUserLogin but uniqueId is NULL");
            return;
        }
        String selectorType = ownerInfo.getUserType();
        if (selectorType == null) {
            logger.warn(TAG, "pushUserLogin but userType is NULL");
            return;
        }

        ConnectionStatus status = RongIMClient.getInstance().getCurrentConnectionStatus();
        if (status == ConnectionStatus.CONNECTING || status == ConnectionStatus.CONNECTED) {
            logger.warn(TAG, String.format("pushUserLogin connectStatus[%s]", status));
            return;
        }

        // The cached token is tried first. If connect throws, the error is logged and control
        // falls through to request a fresh token, which PushUserLoginObserver receives on the main
        // thread with the ids captured here.
        final String token = AppComponent.getInstance().getServices().getPreferences().getPushToken();
        if (!StringUtils.isBlank(token)) {
            logger.info(TAG, "pushUserLogin use cachedToken");
            try {
                ConnectParams params = new ConnectParams();
                params.setUniqueId(uniqueId);
                params.setUserType(selectorType);
                params.setToken(token);
                connect(params);
                return;
            } catch (Exception e) {
                logger.error(TAG, "pushUserLogin connect error", e);
            }
        }
        SenderInfoRequest req = new SenderInfoRequest();
        req.setFromUserUniqueId(uniqueId);
        req.setFromUserType(selectorType);
        ApiClient.pushApi().createRongCloudToken(req)
                .subscribeOn(session.io())
                .doOnNext(new TopRespConsumer())
                .observeOn(session.mainThread())
                .subscribe(new PushUserLoginObserver(this, uniqueId, selectorType, pushUserId));
    }

    /**
     * Resets the back-off to its starting value before logging in, so this login does not inherit
     * the delay left by earlier failures.
     */
    public void resetAndLogin() {
        retryDelay = 625;
        RongUserInfoManager.getInstance().init(context, appKey, new RongUserCacheListener());
        login();
    }

    /**
     * Builds a single PushConfig from two sources. Credential pairs from AppComponent are enabled
     * only when both values are non-blank; manifest metadata entries are enabled when present and
     * non-blank after String.valueOf. If the package info or the metadata is missing, the method
     * returns before setPushConfig, so no push config is applied.
     */
    protected void setupPush() {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            logger.error(TAG, "setupThirdPartyPush error", e);
            return;
        }
        Bundle bundle = applicationInfo.metaData;
        if (bundle == null) {
            logger.warn(TAG, "setupThirdPartyPush metaData is NULL");
            return;
        }
        PushConfig.Builder configBuilder = new PushConfig.Builder();
        // This local appKey hides the field, so setupPush never changes the key that init reads.
        String appKey;
        String appId;
        Object obj;
        String appSecret;

        appKey = AppComponent.getInstance().getMiPushAppId();
        appId = AppComponent.getInstance().getMiPushAppKey();
        if (!StringUtils.isBlank(appKey) && !StringUtils.isBlank(appId)) {
            if (logger.isDebugEnabled()) {
                logger.debug(TAG, "enableMiPush");
            }
            configBuilder.enableMiPush(appKey, appId);
        }
        obj = bundle.get("com.huawei.hms.client.appid");
        if (obj != null && !StringUtils.isBlank(String.valueOf(obj))) {
            if (logger.isDebugEnabled()) {
                logger.debug(TAG, "enableHWPush");
            }
            configBuilder.enableHWPush(true);
        }
        appKey = AppComponent.getInstance().getMeizuPushAppId();
        appSecret = AppComponent.getInstance().getMeizuPushAppKey();
        if (!StringUtils.isBlank(appKey) && !StringUtils.isBlank(appSecret)) {
            if (logger.isDebugEnabled()) {
                logger.debug(TAG, "enableMeiZuPush");
            }
            configBuilder.enableMeiZuPush(appKey, appSecret);
        }
        appKey = AppComponent.getInstance().getOppoPushAppKey();
        appSecret = AppComponent.getInstance().getOppoPushAppSecret();
        if (!StringUtils.isBlank(appKey) && !StringUtils.isBlank(appSecret)) {
            if (logger.isDebugEnabled()) {
                logger.debug(TAG, "enableOppoPush");
            }
            configBuilder.enableOppoPush(appKey, appSecret);
        }
        obj = bundle.get("com.vivo.push.api_key");
        if (obj != null && !StringUtils.isBlank(String.valueOf(obj))) {
            if (logger.isDebugEnabled()) {
                logger.debug(TAG, "enableVivoPush");
            }
            configBuilder.enableVivoPush(true);
        }
        RongPushClient.setPushConfig(configBuilder.build());
    }

    /**
     * Only the unique id and user type are logged, not the token. PushConnectCallback receives the
     * same params together with the outcome.
     */
    public void connect(final ConnectParams params) {
        logger.info(TAG, String.format("pushConnect(%s, %s)",
                StringUtils.nullToEmpty(params.getUniqueId()),
                StringUtils.nullToEmpty(params.getUserType())));
        RongIM.connect(params.getToken(), new PushConnectCallback(this, params));
    }

    /**
     * Returns true when the account has no user id, when the passed id differs from the account's
     * unique id, or when the passed type differs from its user type. Callers pass the unique id
     * here, as login and retryConnect do.
     */
    boolean isUserChanged(String userId, String userType) {
        AccountInfo ownerInfo = AccountInfo.getInstance();
        if (ownerInfo.getUserId() == null || !StringUtils.equalsNullSafe(userId, ownerInfo.getUserUniqueId()) ||
                !StringUtils.equalsNullSafe(userType, ownerInfo.getUserType())) {
            // user changed
            return true;
        }
        return false;
    }

    /**
     * Resets the back-off and stores the push user id, which lets updateUserInfo proceed. It then
     * sets a user info that uses the id as its own display name and starts fetchUserInfo.
     */
    protected void setUser(String userId) {
        retryDelay = 625;
        AppComponent.getInstance().getServices().getPreferences().setPushUserId(userId);
        UserInfo userinfo = new UserInfo(userId, userId, null);
        RongIM.getInstance().setCurrentUserInfo(userinfo);
        fetchUserInfo();
    }

    /**
     * The avatar is converted to a thumbnail URL through ImageLoader.resolveThumbUrl, and
     * attaching user info to messages is switched on at each refresh.
     */
    void updateUserInfo(UserMediaInfo info) {
        if (StringUtils.isBlank(AppComponent.getInstance().getServices().getPreferences().getPushUserId())) {
            return;
        }
        UserInfo userinfo = new UserInfo(RongIM.getInstance().getCurrentUserId(),
                info.getName(), Uri.parse(ImageLoader.resolveThumbUrl(info.getAvatar(), true)));
        RongIM.getInstance().refreshUserInfoCache(userinfo);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
    }

    protected void retryConnect(ConnectParams params) {
        scheduleRetry(true, params.getUniqueId(), params.getUserType());
    }

    /**
     * Does nothing if the account no longer matches uniqueId and userType, so a retry never
     * reconnects a user who has logged out or switched. Otherwise it clears the stored token and
     * user id, which makes the next login fetch a fresh token. Starting from 625, successive calls
     * post the reconnect after 1250, 2500, 5000 and then 10000 ms. The delay stays at 10000
     * because doubling stops once the value is no longer below it.
     */
    protected void scheduleRetry(boolean forceRetry, String uniqueId, String userType) {
        if (isUserChanged(uniqueId, userType)) {
            // user changed
            return;
        }
        AppComponent.getInstance().getServices().getPreferences().setPushToken("");
        AppComponent.getInstance().getServices().getPreferences().setPushUserId("");
        long delay = retryDelay;
        if (delay < 10000) {
            retryDelay *= 2;
        }
        // Removing any queued reconnect first keeps at most one MSG_RECONNECT pending.
        handler.removeMessages(MSG_RECONNECT);
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, retryDelay);
    }

    /**
     * Only a kick by another client is acted on; ConnectionListener has already logged every
     * status.
     */
    protected void onConnectionStatusChanged(ConnectionStatus status) {
        switch (status) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                onKicked();
                break;
            default:
                break;
        }
    }

    /**
     * The base implementation handles nothing and returns false. Subclasses can override it, and
     * MessageReceiver passes the result back to the client unchanged.
     */
    protected boolean onMessageReceived(Message msg, int left) {
        return false;
    }

    /**
     * Carries the token and identity of one connect attempt from login to connect, and on to
     * PushConnectCallback and retryConnect.
     */
    public static class ConnectParams {
        private String token;
        private String userType;
        private String uniqueId;

        public String getToken() {
            return token;
        }

        public String getUserType() {
            return userType;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }
    }

    private static final int MSG_RECONNECT = 1;
    private static final String TAG = "CXPush";

    private class ConnectionListener implements ConnectionStatusListener {
        @Override
        public void onChanged(ConnectionStatus status) {
            logger.info(TAG, "ConnectionStatus: " + status);
            onConnectionStatusChanged(status);
        }
    }

    /**
     * Runs on the handler's looper. MSG_RECONNECT restarts login; any other message is reported as
     * unhandled.
     */
    private class HandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_RECONNECT:
                    login();
                    return true;
                default:
                    return false;
            }
        }
    }

    private class MessageReceiver implements OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int left) {
            return onMessageReceived(message, left);
        }
    }

    protected class PushException extends RuntimeException {

        public PushException(Throwable cause) {
            super(cause);
        }
    }
}
