package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.CommentReply;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;

import g.b.k_2;

class FeedLikeLoader extends ResourceViewModel<Boolean> {
    final FeedRepository repository;
    final String feedId;

    FeedLikeLoader(FeedRepository repository, String feedId) {
        this.repository = repository;
        this.feedId = feedId;
    }

    @Override
    protected k_2<Boolean> createRemoteObservable() {
        // The feed id goes in as commentUuid, and favorFlag is always "1". Unlike
        // CommentReplyLoader, no FeedCacheHandler step follows FeedResponseHandler.
        CommentReply reply = new CommentReply();
        reply.setCommentUuid(feedId);
        reply.setFavorFlag("1");
        return ApiClient.getFeedApi().likeFeed(reply)
                .b(Schedulers.io())
                .a(new TopRespConsumer())
                .a(new ResponseCheckConsumer())
                .a(repository.new FeedResponseHandler(repository.getOwner()))
                .b(new SuccessMapper());
    }
}
