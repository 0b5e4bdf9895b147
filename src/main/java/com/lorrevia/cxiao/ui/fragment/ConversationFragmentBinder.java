/*
 * Unpacks the parameters a MessageListFragment2 was created with: conversation type, last sent
 * time, target id, unread count and title. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;
import io.rong.imlib.model.Conversation;

public final class ConversationFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final MessageListFragment2 finalTarget = (MessageListFragment2) target;
        Bundle args = finalTarget.getArguments();
        // The conversation type arrives as a string. It is passed to IntentExtras.decode, together
        // with its companion "::type" entry, only when present. Otherwise conversationType keeps
        // whatever value it already had.
        String rongCloudConversationTypeIsNull = args.getString("rong_cloude_conversation_type");
        if (rongCloudConversationTypeIsNull != null) {
            finalTarget.conversationType = (Conversation.ConversationType) IntentExtras.decode(rongCloudConversationTypeIsNull, args.getString("rong_cloude_conversation_type::type"), null, null);
        }

        // An absent time or unread count reads as 0, so a missing value looks the same as a real
        // zero.
        long rongCloudTimeRawData = args.getLong("rong_cloude_time", 0L);
        finalTarget.lastSentTime = rongCloudTimeRawData;
        String rongCloudTargetIdRawData = args.getString("rong_cloude_targetid");
        finalTarget.targetId = rongCloudTargetIdRawData;
        int rongCloudUnreadCountRawData = args.getInt("rong_cloude_unread_count", 0);
        finalTarget.unreadCount = rongCloudUnreadCountRawData;
        String titleRawData = args.getString("title");
        finalTarget.title = titleRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
    }
}
