package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.MessageReadRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.TopicDetailMapper;
import com.lorrevia.cxiao.feed.FeedAudience;

import g.b.k_2;

/**
 * Builds a read request carrying only the message id. It checks the response, then maps it to the
 * feed audience.
 */
class DetailFetchTask extends ResourceViewModel<FeedAudience> {

    DetailFetchTask(PostModel model, String messageId) {
        this.postModel = model;
        this.feedId = messageId;
    }

    @Override
    protected k_2<FeedAudience> createRemoteObservable() {
        MessageReadRequest request = new MessageReadRequest();
        request.setMsgUuid(feedId);
        return serviceHub.readApi().readMessage(request)
                .b(SchedulerProvider.background())
                .a(new TopRespConsumer())
                .a(new ResponseCheckConsumer())
                .b(new TopicDetailMapper());
    }

    final PostModel postModel;
    final String feedId;
}
