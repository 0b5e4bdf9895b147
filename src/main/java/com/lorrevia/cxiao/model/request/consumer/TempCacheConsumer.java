/*
 * A CacheConsumer fixed to save through the cache-backed writer instead of persistent files.
 */
package com.lorrevia.cxiao.model.request.consumer;

public class TempCacheConsumer<T> extends CacheConsumer<T> {

  public TempCacheConsumer(String cacheName, String cacheSuffix) {
    super(cacheName, cacheSuffix, false);
  }
}
