/*
 * Supplies a StatusLoaderProvider from the model module's no-argument provider method. Each get()
 * delegates to the static proxy again, so the module is asked anew on every call.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.StatusLoaderProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatusLoaderProviderFactory implements Factory<StatusLoaderProvider> {
  private final AppModule.ModelModule component;

  public StatusLoaderProviderFactory(AppModule.ModelModule component) {
    this.component = component;
  }

  @Override
  public StatusLoaderProvider get() {
    return provideDatabaseHelper(component);
  }

  public static StatusLoaderProviderFactory create(AppModule.ModelModule component) {
    return new StatusLoaderProviderFactory(component);
  }

  /** Proxies {@link AppModule.ModelModule#provideStatusLoaderProvider()}. */
  public static StatusLoaderProvider provideDatabaseHelper(AppModule.ModelModule instance) {
    // A null from the module raises a NullPointerException with this message instead of being
    // handed on.
    return Preconditions.checkNotNull(
        instance.provideStatusLoaderProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
