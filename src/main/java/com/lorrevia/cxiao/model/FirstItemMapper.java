/*
 * Casts the first element of the Object array to FeedRepository.PublishTask; an empty array or
 * another element type makes it throw.
 */
package com.lorrevia.cxiao.model;

import io.reactivex.functions.Function;

class FirstItemMapper implements Function<Object[], FeedRepository.PublishTask> {

    final FeedRepository owner;

    FirstItemMapper(FeedRepository repository) {
        this.owner = repository;
    }

    @Override
    public FeedRepository.PublishTask apply(Object[] result) {
        return (FeedRepository.PublishTask) result[0];
    }
}
