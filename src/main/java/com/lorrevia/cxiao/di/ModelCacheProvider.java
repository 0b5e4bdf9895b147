/*
 * Dagger factory that yields the AppRepository returned by
 * AppModule.ModelModule.provideAppRepository, given the Context from the injected provider.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.AppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelCacheProvider implements Factory<AppRepository> {
  private final AppModule.ModelModule module;

  private final Provider<Context> contextProvider;

  public ModelCacheProvider(AppModule.ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppRepository get() {
    return provideModelCache(module, contextProvider.get());
  }

  public static ModelCacheProvider create(AppModule.ModelModule module,
      Provider<Context> contextProvider) {
    return new ModelCacheProvider(module, contextProvider);
  }

  /**
   * A null from the module makes checkNotNull throw a NullPointerException carrying the message.
   */
  public static AppRepository provideModelCache(AppModule.ModelModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAppRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
