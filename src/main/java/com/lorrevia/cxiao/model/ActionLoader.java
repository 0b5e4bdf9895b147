/*
 * Loads one CatalogPage from the remote patrol API for a screen id. It puts key into a
 * ScreenRequest and calls listPatrolItems on the worker scheduler. The response passes through
 * TopRespConsumer and ResponseValidator, and PatrolDetailMapper then maps it.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ScreenRequest;
import com.lorrevia.cxiao.model.mapper.PatrolMapper;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.feed.CatalogPage;

class ActionLoader extends ResourceViewModel<CatalogPage> {
    final FeedPublishRepository repository;
    final String key;

    ActionLoader(FeedPublishRepository repository, String key) {
        this.repository = repository;
        this.key = key;
    }

    @Override
    protected io.reactivex.Observable<CatalogPage> createRemoteObservable() {
        ScreenRequest categoryRequest = new ScreenRequest();
        categoryRequest.setScreenId(key);

        // ResponseValidator throws ReturnCodeException for an unsuccessful response unless its
        // code is "16", so such a response ends the stream before PatrolDetailMapper runs.
        return dataSource.patrolApi().listPatrolItems(categoryRequest).subscribeOn(schedulers.worker())
                .doOnNext(new TopRespConsumer()).doOnNext(new ResponseValidator(this)).map(new PatrolMapper.PatrolDetailMapper());
    }
}
