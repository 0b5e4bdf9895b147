package com.lorrevia.cxiao.model;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

class FeedPageMapper implements Function<FeedRepository.PublishTask, ObservableSource> {
    final FeedRepository repository;
    final Function mapper;
    FeedPageMapper(FeedRepository repository, Function mapper) {
        this.repository = repository;
        this.mapper = mapper;
    }

    @Override
    public ObservableSource apply(FeedRepository.PublishTask task) {
        return repository.publishAfterUpload(task, true, mapper);
    }
}
