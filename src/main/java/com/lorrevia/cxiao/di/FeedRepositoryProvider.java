/*
 * Dagger factory that supplies a FeedRepository created by AppModule.ModelModule from the Context
 * the injected provider yields.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.FeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedRepositoryProvider implements Factory<FeedRepository> {
  private final AppModule.ModelModule module;

  private final Provider<Context> contextProvider;

  public FeedRepositoryProvider(AppModule.ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedRepository get() {
    return provideFeedRepository(module, contextProvider.get());
  }

  public static FeedRepositoryProvider create(AppModule.ModelModule module,
      Provider<Context> contextProvider) {
    return new FeedRepositoryProvider(module, contextProvider);
  }

  /**
   * Null from the module is refused: checkNotNull throws a NullPointerException with the given
   * message.
   */
  public static FeedRepository provideFeedRepository(AppModule.ModelModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideFeedRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
