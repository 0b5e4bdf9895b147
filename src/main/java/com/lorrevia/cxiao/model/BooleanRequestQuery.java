package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.SchoolSettingRequest;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import g.b.k_2;

/**
 * Sends a school setting update and reports the outcome as a Boolean.
 */
class BooleanRequestQuery extends ResourceViewModel<Boolean> {
    final FeedModel owner;
    final SchoolSettingRequest request;
    BooleanRequestQuery(FeedModel owner, SchoolSettingRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    protected k_2<Boolean> createRemoteObservable() {
        // ResultFilter is an inner class of FeedModel. It and both consumers see the response
        // before SuccessMapper turns it into a Boolean.
        return dataSource.feedApi().updateSchoolSetting(request)
                .b(c.d())
                .a(new TopRespConsumer())
                .a(new ResponseCheckConsumer())
                .a(owner.new ResultFilter())
                .b(new SuccessMapper());
    }
}
