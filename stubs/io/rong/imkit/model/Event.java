// Stands in for io.rong.imkit.model.Event of the RongCloud IM kit: events posted on
// io.rong.eventbus.EventBus. The kit stand-in posts OnReceiveMessageEvent for each message the
// connected user receives.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class Event {

    public static class MessageLeftEvent {
        public int left;

        public MessageLeftEvent(int left) {
            this.left = left;
        }
    }

    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }
}
