/*
 * Posts a new comment built from a CommentBean to the message API, then runs the response checks,
 * saves the feed for the current owner and notifies that a comment was created. The response is
 * finally reduced to a Boolean by SuccessMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.CommentBean;
import com.lorrevia.cxiao.model.entity.CommentReply;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class CommentReplyLoader extends ResourceViewModel<Boolean> {
    final FeedRepository repository;
    final CommentBean comment;

    CommentReplyLoader(FeedRepository repository, CommentBean comment) {
        this.repository = repository;
        this.comment = comment;
    }

    @Override
    protected Observable<Boolean> createRemoteObservable() {
        // The feed id travels as the message uuid and the comment being answered as the reply
        // uuid. includeFold is always "1", and refId carries the bean's raw time.
        CommentReply reply = new CommentReply();
        reply.setContent(comment.getContent());
        reply.setMsgUuid(comment.getFeedId());
        reply.setParentUuid(comment.getParentId());
        reply.setReplyUuid(comment.getReplyToCommentId());
        reply.setIncludeFold("1");
        reply.setRefId(comment.getRawTime());
        // FeedSaveWithEntity runs before CommentCreatedNotifier, both after the response checks. The
        // like and time-slot loaders do not add the cache handler.
        return ApiClient.messageApi().createComment(reply)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(repository.new FeedSaveWithEntity(repository.createOwnerInfo()))
                .doOnNext(repository.new CommentCreatedNotifier())
                .map(new SuccessMapper());
    }
}
