/*
 * Replaces the loader's item list with the emitted list by reference, so later appends by
 * HolderListAppender mutate that same list.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.ExtraInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

class HolderListSetter implements Consumer<List<ExtraInfo>> {
    final FeedRepository2.GroupItemLoader holder;

    HolderListSetter(FeedRepository2.GroupItemLoader holder) {
        this.holder = holder;
    }

    @Override
    public void accept(List<ExtraInfo> t) throws Exception {
        holder.items = t;
    }
}
