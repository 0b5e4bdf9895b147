/*
 * When a request yielding a map of Integer to Boolean succeeds, asks the consumer's fragment to
 * reload its messages; the map itself is never read.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;

import java.util.Map;

class MapStateObserver extends ResponseObserver<Map<Integer, Boolean>> {
    final RecordListConsumer consumer;

    MapStateObserver(RecordListConsumer recordListConsumer) {
        this.consumer = recordListConsumer;
    }

    @Override
    public void onSuccess(Map<Integer, Boolean> map) {
        consumer.fragment.loadMessages();
    }
}
