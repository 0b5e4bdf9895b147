/*
 * An Rx consumer that, for each IntPair list it receives, queries read status through the
 * fragment's ChatMessageViewModel. It observes the resulting LiveData on the fragment's lifecycle
 * with a new MapStateObserver each time.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.model.ConversationRepository.IntPair;
import com.lorrevia.cxiao.ui.viewmodel.ChatMessageViewModel;

import java.util.List;

class RecordListConsumer implements io.reactivex.functions.Consumer<List<IntPair>> {
    final MessageListFragment2 fragment;
    RecordListConsumer(MessageListFragment2 messageListFragment2) {
        this.fragment = messageListFragment2;
    }

    @Override
    public void accept(List<IntPair> list) throws Exception {
        this.fragment.getViewModel(ChatMessageViewModel.class).queryReadStatus(list).getLiveData().observe(this.fragment, new MapStateObserver(this));
    }
}
