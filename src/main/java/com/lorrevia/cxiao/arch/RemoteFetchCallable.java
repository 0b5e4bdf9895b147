/*
 * Callable for fetchRemote's Observable.fromCallable that runs the owner's fetchList on the
 * scheduler fetchRemote subscribes on.
 */
package com.lorrevia.cxiao.arch;

import java.util.List;
import java.util.concurrent.Callable;

class RemoteFetchCallable implements Callable {

    final PagedListViewModel owner;

    RemoteFetchCallable(PagedListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public List call() throws Exception {
        return owner.fetchList();
    }
}
