package com.lorrevia.cxiao.arch;

import com.lorrevia.cxiao.feed.ListData;

class ListLoadFunction implements g.b.d.g_2 {

    final PagedListViewModel owner;
    final ListData request;

    ListLoadFunction(PagedListViewModel owner, ListData request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public g.b.n apply(Object json) throws Exception {
        // The incoming value is ignored; the result is fetchRemote filling the ListData captured
        // at construction.
        return owner.fetchRemote(request);
    }
}
