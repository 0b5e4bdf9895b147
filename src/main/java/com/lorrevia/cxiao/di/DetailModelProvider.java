/*
 * Dagger factory that obtains a DetailModel from AppModule.ModelModule, feeding it the Context
 * supplied by the injected provider.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.DetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailModelProvider implements Factory<DetailModel> {
  private final AppModule.ModelModule module;

  private final Provider<Context> contextProvider;

  public DetailModelProvider(AppModule.ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DetailModel get() {
    return provideDetailModel(module, contextProvider.get());
  }

  public static DetailModelProvider create(AppModule.ModelModule module, Provider<Context> contextProvider) {
    return new DetailModelProvider(module, contextProvider);
  }

  /**
   * Rejects a null result from the module by throwing a NullPointerException with the message.
   */
  public static DetailModel provideDetailModel(AppModule.ModelModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDetailModel(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
