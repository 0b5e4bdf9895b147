/*
 * Rx consumer that stores each list fetched by PagedListViewModel.fetchRemote in its fetchedList
 * field, on the main thread.
 */
package com.lorrevia.cxiao.arch;

import java.util.List;

class FetchedListSetter implements io.reactivex.functions.Consumer<List> {

    final PagedListViewModel owner;

    FetchedListSetter(PagedListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(List t) throws Exception {
        owner.fetchedList = t;
    }
}
