/*
 * Turns a combined argument array into a FeedEntity by casting its first element and ignoring the
 * rest.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.FeedEntity;

import io.reactivex.functions.Function;

class FeedFromArrayMapper implements Function<Object[], FeedEntity> {

  final FeedPublishRepository repository;

  FeedFromArrayMapper(FeedPublishRepository repository) {
    this.repository = repository;
  }

  @Override public FeedEntity apply(Object[] args) throws Exception {
    // An empty array throws ArrayIndexOutOfBoundsException here.
    return (FeedEntity) args[0];
  }
}
