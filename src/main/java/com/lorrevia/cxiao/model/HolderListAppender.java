/*
 * Adds each emitted ExtraInfo list to the loader's current item list in place, where
 * HolderListSetter would replace it.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.ExtraInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

class HolderListAppender implements Consumer<List<ExtraInfo>> {
    final FeedRepository2.GroupItemLoader holder;

    HolderListAppender(FeedRepository2.GroupItemLoader holder) {
        this.holder = holder;
    }

    @Override
    public void accept(List<ExtraInfo> t) throws Exception {
        // holder.items must already be non-null and modifiable, or addAll throws.
        holder.items.addAll(t);
    }
}
