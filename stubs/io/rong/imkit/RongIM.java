// Stands in for io.rong.imkit.RongIM of the RongCloud IM kit: the kit's entry point over the
// in-memory client (io.rong.imlib.RongIMClient). It keeps the unread count observers, caches user
// infos and opens conversations with the kit's rong://<package>/conversation/<type> intent.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.stub.ImServer;
import io.rong.stub.MainThread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongIM {

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers =
            new ConcurrentHashMap<>();

    static {
        ImServer.addListener(new ImServer.Listener() {
            @Override
            public void onChanged(String userId) {
                String current = RongIMClient.getInstance().getCurrentUserId();
                if (userId == null || userId.equals(current)) {
                    for (IUnReadMessageObserver observer : INSTANCE.unreadObservers.keySet()) {
                        INSTANCE.notifyUnread(observer);
                    }
                }
            }
        });
    }

    private RongIM() {
    }

    /**
     * The in-memory client needs no setup.
     */
    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return INSTANCE;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    /**
     * The listener the conversation list stand-in asks first about clicks, or null.
     */
    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    /**
     * The observer is told the current count now and again at each change.
     */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        unreadObservers.put(observer, types);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                notifyUnread(observer);
            }
        });
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    private void notifyUnread(IUnReadMessageObserver observer) {
        Conversation.ConversationType[] types = unreadObservers.get(observer);
        if (types == null) {
            return;
        }
        String userId = getCurrentUserId();
        observer.onCountChanged(userId == null ? 0 : ImServer.getUnreadCount(userId, types));
    }

    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId,
                                          final RongIMClient.ResultCallback<Boolean> callback) {
        final String userId = getCurrentUserId();
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    if (callback != null) {
                        callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
                    }
                    return;
                }
                ImServer.clearUnread(userId, type, targetId);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        });
    }

    /**
     * The in-memory server keeps no discussions: always an error.
     */
    public void getDiscussion(String discussionId, final RongIMClient.ResultCallback<Discussion> callback) {
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.UNKNOWN);
            }
        });
    }

    /**
     * The in-memory server keeps no public services: always an error.
     */
    public void getPublicServiceProfile(Conversation.PublicServiceType type, String id,
                                        final RongIMClient.ResultCallback<PublicServiceProfile> callback) {
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.UNKNOWN);
            }
        });
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        ImServer.changed(null);
    }

    /**
     * Nothing to attach: every user of the process reads the same user info cache.
     */
    public void setMessageAttachedUserInfo(boolean attached) {
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
