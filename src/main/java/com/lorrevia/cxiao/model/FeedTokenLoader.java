package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import g.b.k_2;

class FeedTokenLoader extends ResourceViewModel<String> {
    final FeedModel repository;
    final String feedId;

    FeedTokenLoader(FeedModel repository, String feedId) {
        this.repository = repository;
        this.feedId = feedId;
    }

    @Override
    protected k_2<String> createRemoteObservable() {
        MessageListQuery query = new MessageListQuery();
        query.setMsgUuid(feedId);
        return ApiClient.getConversationApi().getFeedToken(query)
                .b(Schedulers.io())
                .a(new TopRespConsumer())
                .a(new ResponseCheckConsumer())
                .b(repository.new FeedTokenMapper());
    }
}
