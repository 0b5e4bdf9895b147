/*
 * Dagger factory that obtains a MetaRepository from AppModule.ModelModule, passing it the Context
 * that the injected provider returns.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.MetaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MetaRepositoryProvider implements Factory<MetaRepository> {
  private final AppModule.ModelModule module;

  private final Provider<Context> contextProvider;

  public MetaRepositoryProvider(AppModule.ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MetaRepository get() {
    return provideMetaRepository(module, contextProvider.get());
  }

  public static MetaRepositoryProvider create(AppModule.ModelModule module, Provider<Context> contextProvider) {
    return new MetaRepositoryProvider(module, contextProvider);
  }

  /**
   * checkNotNull rejects a null repository from the module by throwing a NullPointerException with
   * the message.
   */
  public static MetaRepository provideMetaRepository(AppModule.ModelModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideMetaRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
