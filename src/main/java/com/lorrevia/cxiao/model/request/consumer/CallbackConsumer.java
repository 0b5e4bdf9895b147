package com.lorrevia.cxiao.model.request.consumer;

import com.lorrevia.cxiao.feed.ListData;

import g.b.d.f_2;

/**
 * Base for consumers that report into the ListData given at construction.
 */
public abstract class CallbackConsumer<T> implements f_2<T> {
  protected final ListData listData;

  public CallbackConsumer(ListData listData) {
    this.listData = listData;
  }
}
