/*
 * Base for consumers that report into a ListData that subclasses reach through the protected final
 * field.
 */
package com.lorrevia.cxiao.model.request.consumer;

import com.lorrevia.cxiao.feed.ListData;

import io.reactivex.functions.Consumer;

public abstract class CallbackConsumer<T> implements Consumer<T> {
  protected final ListData listData;

  public CallbackConsumer(ListData listData) {
    this.listData = listData;
  }
}
