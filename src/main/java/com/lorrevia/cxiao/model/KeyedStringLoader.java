package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import java.util.Map;

import g.b.k_2;

class KeyedStringLoader extends ResourceViewModel<String> {
    final PostModel owner;
    final Map params;
    final String key;

    KeyedStringLoader(PostModel owner, Map params, String key) {
        this.owner = owner;
        this.params = params;
        this.key = key;
    }

    /**
     * The stage order matters: VoteRecordMapper needs the VoteRecordRequest that KeyBinder yields.
     * SaveMapper gets owner info captured once, when this observable is built.
     */
    @Override
    protected k_2<String> createRemoteObservable() {
        return k_2.b(params)
                .b(SchedulerProvider.io())
                .b(owner.new KeyBinder(key))
                .a(new VoteRecordMapper(this))
                .a(new TopRespConsumer())
                .a(new ResponseCheckConsumer())
                .a(owner.new SaveMapper(owner.createOwnerInfo()))
                .b(new ResultMessageMapper(this));
    }
}
