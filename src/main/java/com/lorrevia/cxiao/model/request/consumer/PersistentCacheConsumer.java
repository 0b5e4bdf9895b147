/*
 * A CacheConsumer fixed to save into persistent files, scoped to the current user unless
 * withoutUserScope() is called.
 */
package com.lorrevia.cxiao.model.request.consumer;

public class PersistentCacheConsumer<T> extends CacheConsumer<T> {
  public PersistentCacheConsumer(String cacheName, String cacheSuffix) {
    super(cacheName, cacheSuffix, true);
  }
}
