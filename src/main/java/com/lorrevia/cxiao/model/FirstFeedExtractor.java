/*
 * Takes the first element of an emitted Object array and casts it to PublishTask; any other
 * elements are ignored, and an empty array makes the index throw.
 */
package com.lorrevia.cxiao.model;

class FirstFeedExtractor implements io.reactivex.functions.Function<Object[], FeedRepository.PublishTask> {
    final FeedRepository owner;

    FirstFeedExtractor(FeedRepository owner) {
        this.owner = owner;
    }

    @Override
    public FeedRepository.PublishTask apply(Object[] objects) {
        return (FeedRepository.PublishTask) objects[0];
    }
}
