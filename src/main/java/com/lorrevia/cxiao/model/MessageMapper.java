/*
 * Converts stored message details into list items by wrapping each ItemDetail in a MessageAdapter
 * with its flag false, keeping the input order.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AMessage;
import com.lorrevia.cxiao.feed.MessageAdapter;
import com.lorrevia.cxiao.model.content.ItemDetail;

import java.util.ArrayList;
import java.util.List;

class MessageMapper implements io.reactivex.functions.Function<List<ItemDetail>, List<AMessage>> {
    final ConversationRepository.ConversationMessagesData owner;

    MessageMapper(ConversationRepository.ConversationMessagesData owner) {
        this.owner = owner;
    }

    @Override
    public List<AMessage> apply(List<ItemDetail> notices) throws Exception {
        // Presized to the input, since there is exactly one output per detail.
        List<AMessage> result = new ArrayList<>(notices.size());
        for (ItemDetail notice : notices) {
            result.add(new MessageAdapter(notice, false));
        }
        return result;
    }
}
