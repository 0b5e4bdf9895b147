/*
 * Loads a feed list remotely by calling the timetable API's cancel operation for one id on the IO
 * scheduler. The response goes through the top-level and response checks, is saved to the
 * repository's cache, is broadcast, and is only then mapped to a list of AFeed.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.FeedListMapper;

import java.util.List;

/**
 * @brief FeedRepository - 分段数据拉取
 */

class FeedsLoader extends ResourceViewModel<List<AFeed>> {

    final FeedRepository2 repository;
    final String id;

    FeedsLoader(FeedRepository2 repository, String id) {
        super();
        this.repository = repository;
        this.id = id;
    }

    @Override
    protected io.reactivex.Observable<List<AFeed>> createRemoteObservable() {
        // Each doOnNext runs in order on the same emission, so the cache save and the broadcast
        // see only a response that got through both checks without an error.
        return dataSource.timetableApi().cancelOperateTimeTable(this.id).subscribeOn(schedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(repository.new CacheSaveObserver(repository.createOwnerInfo()))
                .doOnNext(repository.new PublishBroadcaster())
                .map(new FeedListMapper());
    }
}
