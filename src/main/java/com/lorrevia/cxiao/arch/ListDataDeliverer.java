/*
 * Rx consumer for PagedListViewModel's local load that copies the loaded list into the latest
 * request's ListData, doing nothing before any request.
 */
package com.lorrevia.cxiao.arch;

import com.lorrevia.cxiao.feed.ListData;

class ListDataDeliverer implements io.reactivex.functions.Consumer<ListData> {

    final PagedListViewModel owner;

    ListDataDeliverer(PagedListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(ListData listData) throws Exception {
        if (owner.attachmentInfo != null) {
            owner.attachmentInfo.setList(listData.getList());
        }
    }
}
