/*
 * Forwards message-history loading, read-status updates and read-status lookups for a conversation
 * to the conversation repository, attaching each returned ResourceViewModel to this view model
 * before returning it. No fields are held, so the calls are independent of each other.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AMessage;
import com.lorrevia.cxiao.model.ConversationRepository;

import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Map;

public class ChatMessageViewModel extends BaseViewModel {

    /**
     * startId and count pass straight through; the trailing 0 is a fixed fifth argument to
     * getHistoryMessages2.
     */
    public ResourceViewModel<List<AMessage>> loadMessages(Conversation.ConversationType conversationType,
                                                          String targetId, Long startId, int count) {
        ResourceViewModel<List<AMessage>> v = ServiceLocator.conversationRepository().getHistoryMessages2(conversationType, targetId, startId, count, 0);
        v.attach(this);
        return v;
    }

    public ResourceViewModel<Boolean> updateMessageStatus(int id, int readStatus) {
        ResourceViewModel<Boolean> v = ServiceLocator.conversationRepository().markMessageRead(id, readStatus);
        v.attach(this);
        return v;
    }

    public ResourceViewModel<Map<Integer, Boolean>> queryReadStatus(List<ConversationRepository.IntPair> list) {
        ResourceViewModel<Map<Integer, Boolean>> v = ServiceLocator.conversationRepository().getReadStatus(list);
        v.attach(this);
        return v;
    }
}
