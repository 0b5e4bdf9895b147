package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.FeedPublishInfo;

/**
 * Puts an edited vote option in its row, found by PositionFinder; a new option is added at the
 * end.
 */
class ItemDataConsumer implements io.reactivex.functions.Consumer<Integer> {
    final VotePublishFragment owner;
    final FeedPublishInfo info;

    ItemDataConsumer(VotePublishFragment owner, FeedPublishInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void accept(Integer index) {
        if (index != null && index >= 0 && index < owner.optionAdapter.getData().size()) {
            owner.optionAdapter.getData().set(index, info);
            owner.optionAdapter.notifyItemChanged(index + owner.optionAdapter.getHeaderLayoutCount());
        } else {
            owner.optionAdapter.addData(info);
        }
    }
}
