/*
 * Dagger factory that asks AppModule.ModelModule for a FeedRepository3, passing the Context
 * obtained from the injected provider.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.FeedRepository3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedRepository3Provider implements Factory<FeedRepository3> {
  private final AppModule.ModelModule module;

  private final Provider<Context> contextProvider;

  public FeedRepository3Provider(AppModule.ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedRepository3 get() {
    return provideFeedRepository3(module, contextProvider.get());
  }

  public static FeedRepository3Provider create(AppModule.ModelModule module,
      Provider<Context> contextProvider) {
    return new FeedRepository3Provider(module, contextProvider);
  }

  /**
   * A null return from the module makes checkNotNull throw a NullPointerException with the
   * message.
   */
  public static FeedRepository3 provideFeedRepository3(AppModule.ModelModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFeedRepository3(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
