/*
 * Removes the option at the received index from the vote option adapter of VotePublishFragment.
 */
package com.lorrevia.cxiao.ui.fragment;

import io.reactivex.functions.Consumer;

class RemoveItemConsumer implements Consumer<Integer> {
    final VotePublishFragment owner;

    RemoveItemConsumer(VotePublishFragment votePublishFragment) {
        owner = votePublishFragment;
    }

    @Override
    public void accept(Integer index) throws Exception {
        // Out-of-range indexes are ignored: with 3 options, 0 to 2 remove one, while 3 or -1 do
        // nothing.
        if (index >= 0 && index < owner.optionAdapter.getData().size()) {
            owner.optionAdapter.remove(index);
        }
    }
}
