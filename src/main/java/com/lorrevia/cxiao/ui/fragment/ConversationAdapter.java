/*
 * Adapts the IM library's conversation list. clearAllUnread marks every listed conversation as
 * read on the IM client. bindView lets the base class fill each row and then turns off clicks on
 * the avatar layouts. It also hides the library's own unread badges and shows the count on a
 * custom UnreadIndicatorView.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.UnreadIndicatorView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

class ConversationAdapter extends ConversationListAdapter {

    ConversationAdapter(Context context) {
        super(context);
    }

    /**
     * Loops over the items the adapter currently holds. The callback is null, so success or
     * failure of each clear is not reported.
     */
    void clearAllUnread() {
        for (int i = 0; i < getCount(); i++) {
            UIConversation conversation = getItem(i);
            RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getConversationTargetId(), null);
        }
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // The base bind runs first so that the tag and child views it sets up exist before they
        // are overridden below.
        super.bindView(v, position, data);

        ViewHolder holder = (ViewHolder) v.getTag();
        holder.leftImageLayout.setClickable(false);
        holder.leftImageLayout.setLongClickable(false);
        holder.rightImageLayout.setClickable(false);
        holder.rightImageLayout.setLongClickable(false);
        holder.leftUnReadView.setVisibility(View.GONE);
        // Only the right badge is null-checked; the left one is assumed to exist in every row
        // layout.
        if (holder.rightUnReadView != null) {
            holder.rightUnReadView.setVisibility(View.GONE);
        }
        UnreadIndicatorView unreadView = v.findViewById(R.id.unread);
        // Mapping: 5 unread with counting remind gives setCount(5); 5 unread with any other remind
        // type gives -1; 0 unread gives 0.
        if (data.getUnReadMessageCount() > 0) {
            if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                unreadView.setCount(data.getUnReadMessageCount());
            } else {
                unreadView.setCount(-1);
            }
        } else {
            unreadView.setCount(0);
        }

    }

}
