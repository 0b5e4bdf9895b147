/*
 * Dagger factory that gets a FeedModel from AppModule.ModelModule, using the Context resolved
 * through the injected provider.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.FeedModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModelProvider implements Factory<FeedModel> {
  private final AppModule.ModelModule module;

  private final Provider<Context> contextProvider;

  public FeedModelProvider(AppModule.ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedModel get() {
    return provideFeedModel(module, contextProvider.get());
  }

  public static FeedModelProvider create(AppModule.ModelModule module, Provider<Context> contextProvider) {
    return new FeedModelProvider(module, contextProvider);
  }

  /**
   * checkNotNull turns a null result from the module into a NullPointerException with the message.
   */
  public static FeedModel provideFeedModel(AppModule.ModelModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFeedModel(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
