package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AFeed;

import java.util.List;

/**
 * Replaces the loader's items with each emitted feed list, dropping what was held before; the
 * emitted list object itself becomes the field.
 */
class FeedsAssigner implements io.reactivex.functions.Consumer<List<AFeed>> {

    final FeedRepository2.FeedPageLoader holder;

    FeedsAssigner(FeedRepository2.FeedPageLoader holder) {
        this.holder = holder;
    }

    @Override
    public void accept(List<AFeed> feeds) throws Exception {
        holder.items = feeds;
    }
}
