// Stands in for io.rong.imkit.model.UIConversation of the RongCloud IM kit: a conversation as the
// conversation list shows it. The title is the cached name of the target user, else the target id.
package io.rong.imkit.model;

import android.text.SpannableString;
import android.text.Spannable;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class UIConversation {

    public enum UnreadRemindType {
        NO_REMIND,
        REMIND_ONLY,
        REMIND_WITH_COUNTING
    }

    private String conversationTargetId;
    private Conversation.ConversationType conversationType;
    private int unReadMessageCount;
    private long uiConversationTime;
    private String uiConversationTitle;
    private Spannable conversationContent;
    /**
     * Always REMIND_WITH_COUNTING here; the kit sets it from the conversation's notification
     * status.
     */
    private UnreadRemindType unReadType = UnreadRemindType.REMIND_WITH_COUNTING;

    /**
     * gatherState is ignored, so the result always stands for one conversation.
     */
    public static UIConversation obtain(Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversationTargetId = conversation.getTargetId();
        ui.conversationType = conversation.getConversationType();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.uiConversationTime = conversation.getSentTime();
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        if (conversation.getConversationTitle() != null) {
            ui.uiConversationTitle = conversation.getConversationTitle();
        } else if (user != null && user.getName() != null) {
            ui.uiConversationTitle = user.getName();
        } else {
            ui.uiConversationTitle = conversation.getTargetId();
        }
        // Only a text message gives content here, whereas the kit makes a summary for other
        // message types too.
        String text = conversation.getLatestMessage() instanceof TextMessage
                ? ((TextMessage) conversation.getLatestMessage()).getContent() : null;
        ui.conversationContent = new SpannableString(text == null ? "" : text);
        return ui;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public UnreadRemindType getUnReadType() {
        return unReadType;
    }
}
