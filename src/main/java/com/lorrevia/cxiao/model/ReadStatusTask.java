/*
 * Deletes one vote item on the vote service and reports as a Boolean whether the server confirmed
 * the deletion.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.FeedPublishInfo;
import com.lorrevia.cxiao.model.entity.VoteMessage;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

class ReadStatusTask extends ResourceViewModel<Boolean> {

        final PostModel model;
        final FeedPublishInfo info;

        ReadStatusTask(PostModel model, FeedPublishInfo info) {
            this.model = model;
            this.info = info;
        }

        @Override
        protected io.reactivex.Observable<Boolean> createRemoteObservable() {
            // The vote item carries only its unique id, taken from the publish info's code. The
            // response passes both consumers, then SuccessCheckMapper turns it into true or false.
            VoteMessage.VoteItem item = new VoteMessage.VoteItem();
            item.setVoteItemUniqueId(info.getCode());
            return dataSource.voteApi().deleteVoteItem(item)
                    .subscribeOn(schedulers.background())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .map(new SuccessCheckMapper(this));

        }
    }
