/*
 * A ResourceViewModel of AMRead lists whose createRemoteObservable just returns the superclass
 * result, adding no request, mapping or caching of its own.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AMRead;

import java.util.List;

import io.reactivex.Observable;

class FeedListQuery extends ResourceViewModel<List<AMRead>> {

    final FeedRepository repository;
    FeedListQuery(FeedRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<List<AMRead>> createRemoteObservable() {
        return super.createRemoteObservable();
    }
}
