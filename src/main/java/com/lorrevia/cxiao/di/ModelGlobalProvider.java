/*
 * Dagger factory that yields the FeedRepository2 returned by
 * AppModule.ModelModule.provideFeedRepository2, given the Context from the injected provider.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.FeedRepository2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelGlobalProvider implements Factory<FeedRepository2> {
  private final AppModule.ModelModule module;

  private final Provider<Context> contextProvider;

  public ModelGlobalProvider(AppModule.ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedRepository2 get() {
    return provideModelGlobal(module, contextProvider.get());
  }

  public static ModelGlobalProvider create(AppModule.ModelModule module,
      Provider<Context> contextProvider) {
    return new ModelGlobalProvider(module, contextProvider);
  }

  /**
   * Static entry usable without a factory instance; checkNotNull throws a NullPointerException
   * with the message when the module returns null.
   */
  public static FeedRepository2 provideModelGlobal(AppModule.ModelModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFeedRepository2(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
