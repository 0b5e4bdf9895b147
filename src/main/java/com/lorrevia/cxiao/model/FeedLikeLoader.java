/*
 * Sends a favor change for a comment. Once both response checks pass, it saves the feed for the
 * current owner, then maps the response to a Boolean with SuccessMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.CommentReply;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class FeedLikeLoader extends ResourceViewModel<Boolean> {
    final FeedRepository repository;
    final String feedId;

    FeedLikeLoader(FeedRepository repository, String feedId) {
        this.repository = repository;
        this.feedId = feedId;
    }

    @Override
    protected Observable<Boolean> createRemoteObservable() {
        // The comment id goes in as commentUuid, and favorFlag is always "1". Unlike
        // CommentReplyLoader, no CommentCreatedNotifier step follows FeedSaveWithEntity.
        CommentReply reply = new CommentReply();
        reply.setCommentUuid(feedId);
        reply.setFavorFlag("1");
        // FeedSaveWithEntity is an inner class of the repository, so it is created through
        // repository.new and bound to that instance. Its owner info is taken when the observable
        // is built, not when the response arrives.
        return ApiClient.messageApi().modifyComment(reply)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(repository.new FeedSaveWithEntity(repository.createOwnerInfo()))
                .map(new SuccessMapper());
    }
}
