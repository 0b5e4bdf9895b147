/*
 * Dagger factory that produces a FeedPublishRepository through AppModule.ModelModule, handing it
 * the Context drawn from the injected provider.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.FeedPublishRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedPublishRepositoryProvider implements Factory<FeedPublishRepository> {
  private final AppModule.ModelModule module;

  private final Provider<Context> contextProvider;

  public FeedPublishRepositoryProvider(AppModule.ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedPublishRepository get() {
    return provideFeedPublishRepository(module, contextProvider.get());
  }

  public static FeedPublishRepositoryProvider create(AppModule.ModelModule module, Provider<Context> contextProvider) {
    return new FeedPublishRepositoryProvider(module, contextProvider);
  }

  /**
   * Static entry usable without a factory instance; a null repository from the module raises a
   * NullPointerException carrying the message.
   */
  public static FeedPublishRepository provideFeedPublishRepository(AppModule.ModelModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFeedPublishRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
