/*
 * Builds Observables that read a previously stored JSON value when subscribed. Each factory
 * configures a CachedCall and wraps it with Observable.fromCallable, so the read runs at
 * subscription on the caller's scheduler. The key is the suffix, prefixed with the user id unless
 * the call is unscoped. The useCache flag chooses between the files-backed and cache-backed
 * AppUtil readers.
 */
package com.lorrevia.cxiao.model.request;

import android.content.Context;

import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.util.AppUtil;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

public final class RequestFactory {

  /**
   * This is the only factory that deserializes by Class; it passes a null type so fetchData takes
   * the class branch.
   */
  public static <T> Observable<T> fetchUnscopedCached(Context context, String cacheName, String suffix,
                                               Class<T> cls) {
    CachedCall cachedCall = new CachedCall(context, cacheName, suffix, cls, null, true);
    // Dropping the user id makes the key the bare suffix, shared by every account.
    cachedCall.withoutUserScope();
    return Observable.fromCallable(cachedCall);
  }

  public static <T> Observable<T> fetchCached(Context context, String cacheName, String suffix,
                                                    Type type) {
    return Observable.fromCallable(new CachedCall(context, cacheName, suffix, null, type, true));
  }

  public static <T> Observable<T> fetchUnscopedCachedType(Context context, String cacheName,
                                                              String suffix, Type type) {
    CachedCall cachedCall = new CachedCall(context, cacheName, suffix, null, type, true);
    cachedCall.withoutUserScope();
    return Observable.fromCallable(cachedCall);
  }

  /**
   * With useCache false, this reads through the getDataFromCache readers rather than the files
   * ones.
   */
  public static <T> Observable<T> fetchUncached(Context context, String cacheName, String suffix,
                                                      Type type) {
    return Observable.fromCallable(new CachedCall(context, cacheName, suffix, null, type, false));
  }

  private static class CachedCall<T> implements Callable<T> {
    private Context context;
    private String name;
    private String userId;
    private String suffix;
    private Class<T> clazz;
    private Type type;
    private boolean useCache;

    public CachedCall(Context context, String name, String suffix, Class<T> clazz,
                      Type type, boolean useCache) {
      this.context = context;
      this.name = name;
      // The user id is captured when the call is built, not when it runs, so a later subscription
      // still uses this user's key.
      this.userId = AccountInfo.getInstance().getUserId();
      this.suffix = suffix;
      this.clazz = clazz;
      this.type = type;
      this.useCache = useCache;
    }

    public CachedCall<T> withoutUserScope() {
      this.userId = null;
      return this;
    }

    @Override
    public T call() throws Exception {
      return fetchData();
    }

    private T fetchData() throws Exception {
      String key = this.suffix;
      // Example: user id "42" and suffix "home" give the key "42/home", and an unscoped call gives
      // "home".
      if (this.userId != null) key = String.format("%s/%s", userId, suffix);

      // A non-null type takes precedence; with no type, the class branch runs with whatever clazz
      // was given.
      if (type != null) {
        return useCache ? AppUtil.getDataFromFilesAsType(context, name, key, type) :
          AppUtil.getDataFromCacheAsType(context, name, key, type);
      }

      return useCache ? AppUtil.getDataFromFilesInJson(context, name, key, clazz) :
        AppUtil.getDataFromCacheInJson(context, name, key, clazz);
    }
  }
}
