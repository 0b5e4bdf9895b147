package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.ResourceAdapter;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.request.mapper.ResourceListMapper;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.typeref.ResourceListToken;

import java.util.List;

/**
 * Loads the item list for key. The remote response is stored under getCacheKey(key), and the local
 * read uses the same owner and key.
 */
class ItemListTask extends ResourceViewModel<List<ResourceAdapter>> {

    final WorkOrderRepository owner;
    final String key;

    ItemListTask(WorkOrderRepository owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    protected g.b.k_2<List<ResourceAdapter>> createRemoteObservable() {
        return apiClient.getItemService().getItems(key)
            .b(SchedulerProvider.io())
            .a(new TopRespConsumer())
            .a(new PersistentCacheConsumer(owner.getCacheOwner(), owner.getCacheKey(key)))
            .b(new ResourceListMapper());
    }

    @Override
    protected g.b.k_2<List<ResourceAdapter>> createLocalObservable() {
        // ResourceListToken gives the generic type needed to read the cached list back, before the
        // same mapping the remote path uses.
        return RequestFactory.fetchCached(owner.context, owner.getCacheOwner(), owner.getCacheKey(key), new ResourceListToken().getType())
                .b(SchedulerProvider.io())
                .b(new CastMapper())
                .b(new ResourceListMapper());
    }
}
