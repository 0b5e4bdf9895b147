/*
 * Rx function for chainRemoteFetch: each value emitted by the builder observable is ignored and
 * replaced by a fresh fetchRemote run for the stored request ListData.
 */
package com.lorrevia.cxiao.arch;

import com.lorrevia.cxiao.feed.ListData;

class ListLoadFunction implements io.reactivex.functions.Function {

    final PagedListViewModel owner;
    final ListData request;

    ListLoadFunction(PagedListViewModel owner, ListData request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public io.reactivex.ObservableSource apply(Object json) throws Exception {
        return owner.fetchRemote(request);
    }
}
