// Stands in for io.rong.imlib.RongIMClient of the RongCloud IM SDK: the client session of this
// process on the in-memory server (io.rong.stub.ImServer). connect accepts only a token the server
// issued; the connected user is whoever connected last. Callbacks run on the main thread.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.stub.ImServer;
import io.rong.stub.MainThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RongIMClient {

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * onSuccess gets the connected user's id; a token the server did not issue gets
     * onTokenIncorrect.
     */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /**
     * The SDK's ErrorCode has many more codes, each with a message; this stub has only these two,
     * and its calls answer only IPC_DISCONNECT, when no user is connected.
     */
    public enum ErrorCode {
        UNKNOWN(-1),
        IPC_DISCONNECT(-2);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public interface ConnectionStatusListener {
        /**
         * The SDK's enum has further states, such as TOKEN_INCORRECT and SERVER_INVALID; this
         * stub's connect reports a token it does not know as DISCONNECTED.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE,
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /**
         * left: messages still to come in this batch (always 0 here).
         */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;

    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    static {
        ImServer.addListener(new ImServer.Listener() {
            @Override
            public void onStored(String userId, Message message) {
                OnReceiveMessageListener l = onReceiveMessageListener;
                if (l != null && message.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && userId.equals(INSTANCE.currentUserId)) {
                    l.onReceived(message, 0);
                }
            }
        });
    }

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                String userId = ImServer.userIdForToken(token);
                if (userId == null) {
                    INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
                INSTANCE.currentUserId = userId;
                INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                ImServer.changed(null);
            }
        });
        return INSTANCE;
    }

    public void logout() {
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                currentUserId = null;
                setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                ImServer.changed(null);
            }
        });
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        this.status = status;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /**
     * The connected user's id, or null.
     */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Up to before messages sent at or before dateTime (any time when dateTime is 0 or less) and
     * up to after messages sent later, the latest first.
     */
    public void getHistoryMessages(final Conversation.ConversationType type, final String targetId,
                                   final long dateTime, final int before, final int after,
                                   final ResultCallback<List<Message>> callback) {
        final String userId = currentUserId;
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    callback.onError(ErrorCode.IPC_DISCONNECT);
                    return;
                }
                List<Message> older = new ArrayList<>();
                List<Message> newer = new ArrayList<>();
                for (Message m : ImServer.getMessages(userId, type, targetId)) {
                    if (dateTime <= 0 || m.getSentTime() <= dateTime) {
                        older.add(m);
                    } else {
                        newer.add(m);
                    }
                }
                List<Message> result = new ArrayList<>(older.subList(Math.max(0, older.size() - before), older.size()));
                result.addAll(newer.subList(0, Math.min(after, newer.size())));
                Collections.reverse(result);
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Answers false when the connected user has no message with that id.
     */
    public void setMessageReceivedStatus(final int messageId, final Message.ReceivedStatus status,
                                         final ResultCallback<Boolean> callback) {
        final String userId = currentUserId;
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    if (callback != null) {
                        callback.onError(ErrorCode.IPC_DISCONNECT);
                    }
                    return;
                }
                boolean done = ImServer.setReceivedStatus(userId, messageId, status);
                if (callback != null) {
                    callback.onSuccess(done);
                }
            }
        });
    }
}
