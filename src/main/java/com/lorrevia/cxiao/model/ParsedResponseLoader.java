/*
 * Treats a JSON string as if it were a server response. The string is parsed into a message
 * response and goes through the same checks, cache save and broadcast as the feed network path.
 * NonEmptyFilter then reduces it to a Boolean.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

/**
 * @brief ParsedResponse - 响应体解析、本地缓存处理
 */

class ParsedResponseLoader extends ResourceViewModel<Boolean> {

    final FeedRepository2 repository;
    final String input;

    ParsedResponseLoader(FeedRepository2 repository, String input) {
        super();
        this.repository = repository;
        this.input = input;
    }

    @Override
    protected io.reactivex.Observable<Boolean> createRemoteObservable() {
        // just(input) emits the string once; subscribeOn moves the parsing, checks and cache write
        // onto the IO scheduler.
        return io.reactivex.Observable.just(input).subscribeOn(schedulers.io())
                .map(new ResponseParser(this))
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(repository.new CacheSaveObserver(repository.createOwnerInfo()))
                .doOnNext(repository.new PublishBroadcaster())
                .map(new NonEmptyFilter(this));
    }
}
