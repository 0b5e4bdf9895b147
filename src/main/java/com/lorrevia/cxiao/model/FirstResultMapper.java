/*
 * Takes the first element of a zipped result array as the FeedPublishInfo and ignores the rest.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.FeedPublishInfo;

import io.reactivex.functions.Function;

class FirstResultMapper implements Function<Object[], FeedPublishInfo> {
    final PostModel repository;

    FirstResultMapper(PostModel _repository) {
        repository = _repository;
    }

    @Override
    public FeedPublishInfo apply(Object[] objects) throws Exception {
        // The first element must be a FeedPublishInfo; an empty array throws.
        return (FeedPublishInfo) objects[0];
    }
}
