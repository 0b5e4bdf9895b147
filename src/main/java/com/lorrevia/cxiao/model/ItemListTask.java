/*
 * Loads the reminder-time list for one key as a ResourceViewModel with a remote and a local
 * source. The remote call runs on the IO scheduler and passes through TopRespConsumer. It then
 * saves the response under the current user id and remindTimeKey(key), and maps it to adapters.
 * The local source reads that same cache entry back and maps it the same way.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.ResourceAdapter;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.ItemListMapper2;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.typeref.ResourceListToken;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.util.List;

class ItemListTask extends ResourceViewModel<List<ResourceAdapter>> {

    final WorkOrderRepository owner;
    final String key;

    ItemListTask(WorkOrderRepository owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    protected io.reactivex.Observable<List<ResourceAdapter>> createRemoteObservable() {
        return dataSource.workOrderApi().listAllRemindTimes(key)
            .subscribeOn(RxSchedulers.io())
            .doOnNext(new TopRespConsumer())
            .doOnNext(new PersistentCacheConsumer(owner.getCurrentUserId(), owner.remindTimeKey(key)))
            .map(new ItemListMapper2());
    }

    @Override
    protected io.reactivex.Observable<List<ResourceAdapter>> createLocalObservable() {
        // Reads with the same user id and key that the remote path writes with. If either side
        // changes its key, this read never finds what the remote path saved.
        return RequestFactory.fetchCached(owner.context, owner.getCurrentUserId(), owner.remindTimeKey(key), new ResourceListToken().getType())
                .subscribeOn(RxSchedulers.io())
                .map(new CastMapper())
                .map(new ItemListMapper2());
    }
}
