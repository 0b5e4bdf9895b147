package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.FeedEntity;

/**
 * Replaces each entity with the stream from the outer repository's fetchPublishedFeed, adding no
 * handling of its own.
 */
class RetryMapper implements g.b.d.g_2<FeedEntity, g.b.n<FeedEntity>> {
        final FeedPublishRepository.FeedTextLoader loader;

        RetryMapper(FeedPublishRepository.FeedTextLoader loader) {
            this.loader = loader;
        }

        @Override
        public g.b.n<FeedEntity> apply(FeedEntity entity) throws Exception {
            return loader.outer.fetchPublishedFeed(entity);
        }
    }
