package com.lorrevia.cxiao.model;

import java.util.concurrent.Executor;

/**
 * Maps a PublishTask to the repository's publishAfterUpload call with the flag set to true. It
 * uses the mapper and executor given at construction.
 */
class FeedLoadFunction implements g.b.d.g_2<FeedRepository.PublishTask, g.b.n> {
    final g.b.d.g_2 mapper;
    final FeedRepository repository;
    final Executor executor;

    FeedLoadFunction(FeedRepository owner, g.b.d.g_2 notificationMapper, Executor ioExecutor) {
        this.repository = owner;
        this.mapper = notificationMapper;
        this.executor = ioExecutor;
    }

    @Override
    public g.b.n apply(FeedRepository.PublishTask notice) {
        return this.repository.publishAfterUpload(notice, true, this.mapper, this.executor);
    }
}
