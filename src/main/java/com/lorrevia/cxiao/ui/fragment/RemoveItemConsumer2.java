/*
 * Removes the question at the emitted index from VotePublishFragment2's question adapter, ignoring
 * an index below zero or past the end, such as 3 in a list of three.
 */
package com.lorrevia.cxiao.ui.fragment;

import io.reactivex.functions.Consumer;

class RemoveItemConsumer2 implements Consumer<Integer> {
    final VotePublishFragment2 fragment;

    RemoveItemConsumer2(VotePublishFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Integer index) throws Exception {
        if (index >= 0 && index < fragment.questionAdapter.getData().size()) {
            fragment.questionAdapter.remove(index);
        }
    }
}
