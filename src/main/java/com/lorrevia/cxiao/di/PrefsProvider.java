/*
 * Dagger factory that yields the FeedListRepository returned by
 * AppModule.ModelModule.provideFeedListRepository, built from the Context the injected provider
 * gives.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.FeedListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsProvider implements Factory<FeedListRepository> {
  private final AppModule.ModelModule module;

  private final Provider<Context> contextProvider;

  public PrefsProvider(AppModule.ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedListRepository get() {
    return providePrefs(module, contextProvider.get());
  }

  public static PrefsProvider create(AppModule.ModelModule module, Provider<Context> contextProvider) {
    return new PrefsProvider(module, contextProvider);
  }

  /**
   * A null result from the module triggers a NullPointerException with the message through
   * checkNotNull.
   */
  public static FeedListRepository providePrefs(AppModule.ModelModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFeedListRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
