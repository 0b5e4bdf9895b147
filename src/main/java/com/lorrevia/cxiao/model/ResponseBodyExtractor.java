/*
 * Returns the first element of the array cast to Lesson. An empty array throws
 * ArrayIndexOutOfBoundsException, and a non-Lesson element throws ClassCastException.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.Lesson;

class ResponseBodyExtractor implements io.reactivex.functions.Function<Object[], Lesson> {
    final FeedAttachmentRepository owner;

    ResponseBodyExtractor(FeedAttachmentRepository owner) {
        this.owner = owner;
    }

    @Override
    public Lesson apply(Object[] value) throws Exception {
        return (Lesson) value[0];
    }
}
