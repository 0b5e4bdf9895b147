/*
 * Dagger factory returning the VisibleTagApi produced by AppModule.ServiceModule.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.VisibleTagApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VisibleTagApiProvider implements Factory<VisibleTagApi> {
  private final AppModule.ServiceModule component;

  public VisibleTagApiProvider(AppModule.ServiceModule component) {
    this.component = component;
  }

  @Override
  public VisibleTagApi get() {
    return provideVisibleTagApi(component);
  }

  /**
   * checkNotNull throws a NullPointerException with the message when the module returns null.
   */
  public static VisibleTagApi provideVisibleTagApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideVisibleTagApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
