// Stand-in support, not part of the RongCloud SDK: the in-memory messaging server behind the
// RongCloud IM stand-ins. The app's server stand-in calls issueToken to give a user a token that
// RongIM.connect accepts, and sendMessage to deliver a message. Each user has conversations
// keyed by type and target id; a message is stored once for the sender (SEND) and once for the
// user named by the target id (RECEIVE), so every conversation type is delivered one to one. For
// each message the connected user receives, it posts the kit's Event.OnReceiveMessageEvent.
package io.rong.stub;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImServer {

    /**
     * Told about every change, on the main thread. userId null means every user.
     */
    public static class Listener {
        public void onStored(String userId, Message message) {
        }

        public void onChanged(String userId) {
        }
    }

    private static final Map<String, String> tokens = new HashMap<>();
    // user id -> conversation key -> messages in sending order
    private static final Map<String, Map<String, List<Message>>> store = new HashMap<>();
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static int lastMessageId;
    private static long lastSentTime;

    private ImServer() {
    }

    /**
     * Issues a new token for the user. Earlier tokens of the user stay valid.
     */
    public static synchronized String issueToken(String userId) {
        if (userId == null) {
            throw new IllegalArgumentException("userId");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /**
     * The user the token was issued for, or null for a token this server did not issue.
     */
    public static synchronized String userIdForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /**
     * Stores the message for the sender and for the user named by targetId, and tells the
     * listeners. Returns the sender's copy.
     */
    public static Message sendMessage(String senderUserId, Conversation.ConversationType type,
                                      String targetId, MessageContent content) {
        Message sent;
        Message received;
        synchronized (ImServer.class) {
            long time = Math.max(System.currentTimeMillis(), lastSentTime + 1);
            lastSentTime = time;
            sent = store(senderUserId, type, targetId, senderUserId, Message.MessageDirection.SEND,
                    time, content);
            received = store(targetId, type, senderUserId, senderUserId,
                    Message.MessageDirection.RECEIVE, time, content);
        }
        notifyStored(senderUserId, sent);
        notifyStored(targetId, received);
        return sent;
    }

    private static Message store(String userId, Conversation.ConversationType type, String targetId,
                                 String senderUserId, Message.MessageDirection direction,
                                 long time, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(direction);
        Message.ReceivedStatus status = new Message.ReceivedStatus(0);
        if (direction == Message.MessageDirection.SEND) {
            status.setRead();
        }
        message.setReceivedStatus(status);
        message.setSentTime(time);
        conversation(userId, type, targetId, true).add(message);
        return message;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private static List<Message> conversation(String userId, Conversation.ConversationType type,
                                              String targetId, boolean create) {
        Map<String, List<Message>> conversations = store.get(userId);
        if (conversations == null) {
            if (!create) {
                return null;
            }
            conversations = new LinkedHashMap<>();
            store.put(userId, conversations);
        }
        List<Message> messages = conversations.get(key(type, targetId));
        if (messages == null && create) {
            messages = new ArrayList<>();
            conversations.put(key(type, targetId), messages);
        }
        return messages;
    }

    /**
     * The user's messages in the conversation, oldest first.
     */
    public static synchronized List<Message> getMessages(String userId, Conversation.ConversationType type,
                                                         String targetId) {
        List<Message> messages = conversation(userId, type, targetId, false);
        return messages == null ? new ArrayList<Message>() : new ArrayList<>(messages);
    }

    /**
     * The user's conversations, the latest message first.
     */
    public static synchronized List<Conversation> getConversations(String userId) {
        List<Conversation> result = new ArrayList<>();
        Map<String, List<Message>> conversations = store.get(userId);
        if (conversations == null) {
            return result;
        }
        for (List<Message> messages : conversations.values()) {
            Message latest = messages.get(messages.size() - 1);
            Conversation conversation = Conversation.obtain(latest.getConversationType(),
                    latest.getTargetId(), null);
            conversation.setLatestMessage(latest.getContent());
            conversation.setSentTime(latest.getSentTime());
            conversation.setUnreadMessageCount(unread(messages));
            result.add(conversation);
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return result;
    }

    private static int unread(List<Message> messages) {
        int count = 0;
        for (Message m : messages) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Unread received messages of the user in conversations of the given types (all types when
     * none are given).
     */
    public static synchronized int getUnreadCount(String userId, Conversation.ConversationType... types) {
        Map<String, List<Message>> conversations = store.get(userId);
        if (conversations == null) {
            return 0;
        }
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        int count = 0;
        for (List<Message> messages : conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(messages.get(0).getConversationType())) {
                count += unread(messages);
            }
        }
        return count;
    }

    /**
     * Sets the received status of the user's message. False if the user has no such message.
     */
    public static boolean setReceivedStatus(String userId, int messageId, Message.ReceivedStatus status) {
        boolean found = false;
        synchronized (ImServer.class) {
            Map<String, List<Message>> conversations = store.get(userId);
            if (conversations != null) {
                for (List<Message> messages : conversations.values()) {
                    for (Message m : messages) {
                        if (m.getMessageId() == messageId) {
                            m.setReceivedStatus(new Message.ReceivedStatus(status.getFlag()));
                            found = true;
                        }
                    }
                }
            }
        }
        if (found) {
            changed(userId);
        }
        return found;
    }

    /**
     * Marks every received message of the user's conversation read.
     */
    public static void clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        boolean cleared = false;
        synchronized (ImServer.class) {
            List<Message> messages = conversation(userId, type, targetId, false);
            if (messages != null) {
                for (Message m : messages) {
                    if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                        m.getReceivedStatus().setRead();
                        cleared = true;
                    }
                }
            }
        }
        if (cleared) {
            changed(userId);
        }
    }

    /**
     * Forgets every token, conversation and message (for tests); the client's session ends with
     * its token.
     */
    public static void reset() {
        synchronized (ImServer.class) {
            tokens.clear();
            store.clear();
        }
        if (RongIMClient.getInstance().getCurrentUserId() != null) {
            RongIMClient.getInstance().logout();
        }
        changed(null);
    }

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners that the user's state changed (null: every user's).
     */
    public static void changed(final String userId) {
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                for (Listener l : listeners) {
                    l.onChanged(userId);
                }
            }
        });
    }

    private static void notifyStored(final String userId, final Message message) {
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                for (Listener l : listeners) {
                    l.onStored(userId, message);
                }
                // The kit's event for the connected user follows the app's receive listener.
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && userId.equals(RongIMClient.getInstance().getCurrentUserId())) {
                    EventBus.getDefault().post(new Event.OnReceiveMessageEvent(message, 0));
                }
                for (Listener l : listeners) {
                    l.onChanged(userId);
                }
            }
        });
    }
}
