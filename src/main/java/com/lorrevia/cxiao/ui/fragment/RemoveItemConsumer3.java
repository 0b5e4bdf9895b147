/*
 * Removes one row from the owning fragment's adapter data when given an index inside the data
 * bounds. Indexes below zero or at or past the size are ignored.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

import io.reactivex.functions.Consumer;

class RemoveItemConsumer3 implements Consumer<Integer> {
    final PublishFeedFragment.ContentWatcher holder;

    RemoveItemConsumer3(PublishFeedFragment.ContentWatcher holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Integer index) throws Exception {
        if (index >= 0 && index < this.holder.fragment.adapter.getData().size()) {
            List data = this.holder.fragment.adapter.getData();
            data.remove(index.intValue());
            // Data indexes exclude headers, so the adapter position adds the header count. With 1
            // header and index 2, position 3 is removed. The range update then covers the rows
            // after it, counted from the shrunken list.
            int adapterIndex = this.holder.fragment.adapter.getHeaderLayoutCount() + index.intValue();
            this.holder.fragment.adapter.notifyItemRemoved(adapterIndex);
            this.holder.fragment.adapter.notifyItemRangeChanged(adapterIndex, data.size() - index.intValue());
        }
    }
}
