/*
 * Gathers feed pages from an Rx stream into the items list held by a
 * FeedRepository2.FeedItemLoader. The refresh flag passed at construction fixes, for each
 * instance, whether a page replaces that list or extends it.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AFeed;

import java.util.ArrayList;
import java.util.List;

class FeedListConsumer implements io.reactivex.functions.Consumer<List<AFeed>> {
    final FeedRepository2.FeedItemLoader owner;
    final boolean firstPage;

    FeedListConsumer(FeedRepository2.FeedItemLoader owner, boolean refresh) {
        this.owner = owner;
        this.firstPage = refresh;
    }

    @Override
    public void accept(List<AFeed> feeds) throws Exception {
        // The first page replaces the list, later pages are appended
        if (firstPage) {
            owner.items = feeds;
            // A null first page leaves an empty list, so later appends always have a list to add
            // to.
            if (null == owner.items) {
                owner.items = new ArrayList<>();
            }
        } else {
            owner.items.addAll(feeds);
        }
    }
}
