/*
 * flatMap step that publishes one FeedEntity through the feed repository and emits the publish
 * response.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageInfo;

class SubmitFeedMapper implements io.reactivex.functions.Function<FeedEntity, io.reactivex.ObservableSource<ApiResponse<MessageInfo>>> {
        final FeedPublishRepository.FeedTextLoader loader;

        SubmitFeedMapper(FeedPublishRepository.FeedTextLoader loader) {
            this.loader = loader;
        }

        @Override
        public io.reactivex.ObservableSource<ApiResponse<MessageInfo>> apply(FeedEntity entity) throws Exception {
            // A fresh PublishTask wraps the entity. uploadAndPublish gets false and an
            // ItemFeedFetchMapper bound to this mapper, and the call is subscribed on the loader's
            // background scheduler.
            FeedRepository.PublishTask task = new FeedRepository.PublishTask();
            task.setFeed(entity);
            return loader.outer.settings.feedRepository().uploadAndPublish(task, false, new ItemFeedFetchMapper(this))
                    .subscribeOn(loader.schedulers.background());
        }
    }
