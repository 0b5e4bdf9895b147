/*
 * Maps the messages shown in the owner's list, in list order, to IntPair values made of each
 * message's RC message id and flag.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AMessage;
import com.lorrevia.cxiao.model.ConversationRepository.IntPair;
import com.lorrevia.cxiao.ui.view.adapter.CXBindRecyclerAdapter;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class MessageRecordMapper implements Function<CXBindRecyclerAdapter, List<IntPair>> {
    final MessageListFragment2 owner;

    MessageRecordMapper(MessageListFragment2 owner) {
        this.owner = owner;
    }
    @Override
    public List<IntPair> apply(CXBindRecyclerAdapter adapter) throws Exception {
        List<IntPair> records = new ArrayList<>();
        AMessage message;
        // The count comes from the adapter's data, but items are read through owner.recyclerView,
        // so both must show the same list of AMessage objects.
        final int count = adapter.getData().size();

        for (int i = 0; i < count; ++i) {
            message = (AMessage) owner.recyclerView.getItemAt(i);
            records.add(new IntPair(message.getRCMessageId(),
                    message.getRCMessageFlag()));
        }
        return records;
    }
}
