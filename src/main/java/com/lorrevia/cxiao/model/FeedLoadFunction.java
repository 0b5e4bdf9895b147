package com.lorrevia.cxiao.model;

import java.util.concurrent.Executor;

/**
 * Maps a PublishTask to the repository's publishAfterUpload call with the flag set to true. It
 * uses the mapper and executor given at construction.
 */
class FeedLoadFunction implements io.reactivex.functions.Function<FeedRepository.PublishTask, io.reactivex.ObservableSource> {
    final io.reactivex.functions.Function mapper;
    final FeedRepository repository;
    final Executor executor;

    FeedLoadFunction(FeedRepository owner, io.reactivex.functions.Function notificationMapper, Executor ioExecutor) {
        this.repository = owner;
        this.mapper = notificationMapper;
        this.executor = ioExecutor;
    }

    @Override
    public io.reactivex.ObservableSource apply(FeedRepository.PublishTask notice) {
        return this.repository.publishAfterUpload(notice, true, this.mapper, this.executor);
    }
}
