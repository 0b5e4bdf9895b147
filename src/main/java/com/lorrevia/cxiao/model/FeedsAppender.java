package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AFeed;

import java.util.List;

/**
 * Adds each emitted page of feeds to the end of the loader's items list, keeping earlier pages,
 * whereas FeedsAssigner replaces the list.
 */
class FeedsAppender implements io.reactivex.functions.Consumer<List<AFeed>> {

    final FeedRepository2.FeedPageLoader holder;

    FeedsAppender(FeedRepository2.FeedPageLoader holder) {
        this.holder = holder;
    }

    @Override
    public void accept(List<AFeed> feeds) throws Exception {
        holder.items.addAll(feeds);
    }
}
