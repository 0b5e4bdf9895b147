/*
 * Passes the body of a successful ApiResponse to onValue, and marks a failed one by setting the
 * ListData count to -1.
 */
package com.lorrevia.cxiao.model.request.consumer;

import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.entity.ApiResponse;

public abstract class ValueCallbackConsumer<T> extends CallbackConsumer<ApiResponse<T>> {
  public ValueCallbackConsumer(ListData listData) {
    super(listData);
  }

  @Override
  public void accept(ApiResponse<T> response) throws Exception {
    if (!response.isOk()) {
      // On failure onValue is skipped, so subclasses see only successful bodies, which may still
      // be null.
      listData.setCount(-1);
      return;
    }
    onValue(response.getBody());
  }

  protected abstract void onValue(T value);
}
