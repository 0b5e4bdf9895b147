/*
 * Saves each value it receives as JSON under a name and path, in persistent files or in the cache
 * depending on the constructor flag. The path is prefixed with the user id captured at
 * construction unless withoutUserScope() is called first.
 */
package com.lorrevia.cxiao.model.request.consumer;

import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.util.AppUtil;

import io.reactivex.functions.Consumer;

public class CacheConsumer<T> implements Consumer<T> {

  /**
   * Nothing in this class sets this to false, so an ApiResponse whose isOk() is false is never
   * saved, while non-ApiResponse values always are.
   */
  private boolean skipFailedResponse = true;
  private String name;
  private String userId;
  private String path;
  private boolean persistent;

  public CacheConsumer(String name, String path, boolean persistent) {
    this.name = name;
    userId = AccountInfo.getInstance().getUserId();
    this.path = path;
    this.persistent = persistent;
  }

  public CacheConsumer<T> withoutUserScope() {
    this.userId = null;
    return this;
  }

  @Override
  public void accept(T value) throws Exception {
    if (skipFailedResponse
      && (value instanceof ApiResponse)
      && !((ApiResponse) value).isOk()) return;

    String realPath = path;
    // This uses the same "userId/path" key format as RequestFactory's CachedCall.
    if (userId != null) realPath = String.format("%s/%s", userId, realPath);

    if (persistent) {
      AppUtil.saveDataToFilesInJson(CXApp.getContext(), name, realPath, value);
    } else {
      AppUtil.saveDataToCacheInJson(CXApp.getContext(), name, realPath, value);
    }
  }
}
