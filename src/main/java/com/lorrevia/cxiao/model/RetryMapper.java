/*
 * flatMap step that hands each FeedEntity to the enclosing publish repository's uploadMediaAndSave
 * and passes on whatever that observable emits.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.FeedEntity;

class RetryMapper implements io.reactivex.functions.Function<FeedEntity, io.reactivex.ObservableSource<FeedEntity>> {
        final FeedPublishRepository.FeedTextLoader loader;

        RetryMapper(FeedPublishRepository.FeedTextLoader loader) {
            this.loader = loader;
        }

        @Override
        public io.reactivex.ObservableSource<FeedEntity> apply(FeedEntity entity) throws Exception {
            return loader.outer.uploadMediaAndSave(entity);
        }
    }
