/*
 * Dagger factory holding the module and a Context provider. The Context is fetched from that
 * provider on every get(), so a new logger request goes through the module each time rather than
 * reusing one kept here.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Logger instance that AppModule.provideImageLoader builds from a Context.
 */
public final class BillingClientProvider implements Factory<lib.log.core.api.Logger> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public BillingClientProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public lib.log.core.api.Logger get() {
    return provideBillingClient(module, contextProvider.get());
  }

  public static BillingClientProvider create(AppModule module, Provider<Context> contextProvider) {
    return new BillingClientProvider(module, contextProvider);
  }

  /**
   * Static entry usable without a factory instance; a null result from the module fails with a
   * NullPointerException carrying the message.
   */
  public static lib.log.core.api.Logger provideBillingClient(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideImageLoader(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
