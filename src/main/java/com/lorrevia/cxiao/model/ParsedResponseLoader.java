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
    protected g.b.k_2<Boolean> createRemoteObservable() {
        // Runs the given JSON string through the parser and then through the same check, store and
        // error steps FeedsLoader uses, ending with NonEmptyFilter.
        return g.b.k_2.b(input).b(schedulers.io())
                .b(new ResponseParser(this))
                .a(new TopRespConsumer())
                .a(new ResponseCheckConsumer())
                .a(repository.new StoreConsumer(repository.getStorage()))
                .a(repository.new ErrorHandler())
                .b(new NonEmptyFilter(this));
    }
}
