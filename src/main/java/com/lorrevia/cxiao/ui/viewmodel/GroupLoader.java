/*
 * A resource that builds its list locally instead of through a repository. The one stored key is
 * emitted once on the io scheduler and mapped into list items by TextSplitFunction, which receives
 * this loader.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.SimpleItemAdapter;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.util.List;

class GroupLoader extends ResourceViewModel<List<SimpleItemAdapter>> {

    final ListViewModel owner;
    final String key;

    GroupLoader(ListViewModel owner, String key) {
        this.owner = owner;
        this.key = key;
    }
    @Override
    protected io.reactivex.Observable<List<SimpleItemAdapter>> createRemoteObservable() {
        // subscribeOn moves the emission and the mapping onto the io scheduler, so the splitting
        // work runs off the calling thread.
        return io.reactivex.Observable.just(key).subscribeOn(RxSchedulers.io()).map(new TextSplitFunction(this));
    }

}
