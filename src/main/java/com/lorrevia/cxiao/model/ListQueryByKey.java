/*
 * Lists grade types for a key and maps both sources into List<SimpleItemAdapter> with
 * ActivityPagedListMapper. The remote side calls schoolApi().listGradeTypes and hands the raw
 * response to PersistentCacheConsumer under owner.gradeTypeListUrl(key) before mapping. The local
 * side reads that same key with a SimpleItemListToken type, so one mapper serves both.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.SimpleItemAdapter;
import com.lorrevia.cxiao.model.mapper.ActivityPagedListMapper;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.typeref.SimpleItemListToken;

import java.util.List;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class ListQueryByKey extends ResourceViewModel<List<SimpleItemAdapter>> {

    final SchoolDataModel owner;
    final String key;
    ListQueryByKey(SchoolDataModel owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    protected Observable<List<SimpleItemAdapter>> createRemoteObservable() {
        return dataSource.schoolApi().listGradeTypes(key)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new PersistentCacheConsumer(owner.getCurrentUserId(), owner.gradeTypeListUrl(key)))
                .map(new ActivityPagedListMapper());
    }

    @Override
    protected Observable<List<SimpleItemAdapter>> createLocalObservable() {
        // CastMapper runs first so that ActivityPagedListMapper gets the same input type as on the
        // remote path.
        return RequestFactory.fetchCached(owner.context, owner.getCurrentUserId(), owner.gradeTypeListUrl(key), new SimpleItemListToken().getType())
                .subscribeOn(RxSchedulers.io())
                .map(new CastMapper())
                .map(new ActivityPagedListMapper());
    }

}
