/*
 * Dagger factory that returns the PrefsStore built by AppModule.provideLocalStorage from the
 * Context given by the injected provider.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.prefs.PrefsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GatewayProvider implements Factory<PrefsStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public GatewayProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefsStore get() {
    return provideGateway(module, contextProvider.get());
  }

  /**
   * checkNotNull throws a NullPointerException with the message if the module returns null.
   */
  public static PrefsStore provideGateway(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideLocalStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
