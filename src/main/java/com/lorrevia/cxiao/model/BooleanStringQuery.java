package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import g.b.k_2;

class BooleanStringQuery extends ResourceViewModel<Boolean> {

    final FeedModel owner;
    final String value;
    BooleanStringQuery(FeedModel owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    protected k_2<Boolean> createRemoteObservable() {
        // value is the sole argument of the open-status request. Both consumers run before
        // ResultCodeChecker reduces the body to a Boolean.
        return dataSource.feedApi().getSchoolOpenStatus(value)
                .b(c.d())
                .a(new TopRespConsumer())
                .a(new ResponseCheckConsumer())
                .b(new ResultCodeChecker(this));
    }
}
