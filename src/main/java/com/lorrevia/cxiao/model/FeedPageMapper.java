package com.lorrevia.cxiao.model;

import g.b.d.g_2;
import g.b.n;

class FeedPageMapper implements g_2<FeedRepository.PublishTask, n> {
    final FeedRepository repository;
    final g_2 mapper;
    FeedPageMapper(FeedRepository repository, g_2 mapper) {
        this.repository = repository;
        this.mapper = mapper;
    }

    @Override
    public n apply(FeedRepository.PublishTask task) {
        return repository.publishAfterUpload(task, true, mapper);
    }
}
