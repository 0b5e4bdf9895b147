/*
 * Dagger factory that yields the Schedulers object returned by AppModule.provideHistoryStore(),
 * holding nothing but the module.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.scheduler.Schedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientProvider implements Factory<Schedulers> {
  private final AppModule module;

  public ApiClientProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Schedulers get() {
    return provideApiClient(module);
  }

  public static ApiClientProvider create(AppModule module) {
    return new ApiClientProvider(module);
  }

  /**
   * Asks the module again on every call, and a null return makes Preconditions.checkNotNull throw
   * a NullPointerException carrying the given message.
   */
  public static Schedulers provideApiClient(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideHistoryStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
