/*
 * Base for consumers that store the body of a successful ApiResponse; subclasses implement store,
 * which receives the owner given at construction.
 */
package com.lorrevia.cxiao.model.request.consumer;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;

import io.reactivex.functions.Consumer;

/**
 * 仅当response.isOk()时才调用store
 */
public abstract class CacheSaveConsumer<T> implements Consumer<ApiResponse<T>> {
  private OwnerInfo owner;

  public CacheSaveConsumer(OwnerInfo ownerInfo) {
    this.owner = ownerInfo;
  }

  @Override
  public final void accept(ApiResponse<T> response) throws Exception {
    if (!response.isOk()) return;
    // The body is passed even when null, and accept is final, so subclasses cannot skip the isOk
    // check.
    store(response.getBody(), owner);
  }

  public abstract void store(T value, OwnerInfo ownerInfo) throws Exception;
}
