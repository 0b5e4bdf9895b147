/*
 * Dagger factory returning the VersionApi produced by AppModule.ServiceModule, with a static
 * create method for building instances.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.VersionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VersionApiProvider implements Factory<VersionApi> {
  private final AppModule.ServiceModule component;

  public VersionApiProvider(AppModule.ServiceModule component) {
    this.component = component;
  }

  @Override
  public VersionApi get() {
    return provideVersionApi(component);
  }

  public static VersionApiProvider create(AppModule.ServiceModule component) {
    return new VersionApiProvider(component);
  }

  /**
   * Static entry usable without a factory instance; a null from the module raises a
   * NullPointerException with the message.
   */
  public static VersionApi provideVersionApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideVersionApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
