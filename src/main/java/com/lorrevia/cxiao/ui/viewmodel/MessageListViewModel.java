/*
 * Caches the conversation message resource created on the first loadMessages call.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AMessage;

import java.util.List;

public class MessageListViewModel extends BaseViewModel {
    private ResourceViewModel<List<AMessage>> messageCache;

    public ResourceViewModel<List<AMessage>> loadMessages(String upTo) {
        if (messageCache == null) {
            // upTo is used only here, so later calls ignore their argument and return the first
            // resource.
            messageCache = ServiceLocator.messageRepository().getConversationMessages(upTo);
            messageCache.attach(this);
        }

        return messageCache;
    }
}
