package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.CommentBean;
import com.lorrevia.cxiao.model.entity.CommentReply;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;

import g.b.k_2;

class CommentReplyLoader extends ResourceViewModel<Boolean> {
    final FeedRepository repository;
    final CommentBean comment;

    CommentReplyLoader(FeedRepository repository, CommentBean comment) {
        this.repository = repository;
        this.comment = comment;
    }

    @Override
    protected k_2<Boolean> createRemoteObservable() {
        // includeFold is always "1", and refId takes the comment's raw time.
        CommentReply reply = new CommentReply();
        reply.setContent(comment.getContent());
        reply.setMsgUuid(comment.getFeedId());
        reply.setParentUuid(comment.getParentId());
        reply.setReplyUuid(comment.getReplyToCommentId());
        reply.setIncludeFold("1");
        reply.setRefId(comment.getRawTime());
        // FeedResponseHandler runs before FeedCacheHandler, both after the response checks. The
        // like and time-slot loaders do not add the cache handler.
        return ApiClient.getFeedApi().addComment(reply)
                .b(Schedulers.io())
                .a(new TopRespConsumer())
                .a(new ResponseCheckConsumer())
                .a(repository.new FeedResponseHandler(repository.getOwner()))
                .a(repository.new FeedCacheHandler())
                .b(new SuccessMapper());
    }
}
