/*
 * Marks a message as read through RongIMClient. The pair's second value becomes the current
 * received-status flags, the read flag is set on them, and the status is written for the message
 * in first(). A ReadStatusCallback bound to that same value reports the outcome.
 */
package com.lorrevia.cxiao.model;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class ReadStatusMarker implements io.reactivex.functions.Consumer<ConversationRepository.IntPair> {
    final ConversationRepository.ReadStatusData holder;

    ReadStatusMarker(ConversationRepository.ReadStatusData holder) {
        this.holder = holder;
    }

    @Override
    public void accept(ConversationRepository.IntPair intPair) throws Exception {
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(intPair.second());
        receivedStatus.setRead();
        RongIMClient.getInstance().setMessageReceivedStatus(
                intPair.first(), receivedStatus, holder.new ReadStatusCallback(intPair.first()));
    }
}
