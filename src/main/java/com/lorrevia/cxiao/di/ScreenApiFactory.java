/*
 * Obtains a ScreenApi from the service module via the static proxy, turning a null result into a
 * NullPointerException; being abstract, the class declares no get().
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.ScreenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ScreenApiFactory implements Factory<ScreenApi> {

  /** Proxies {@link AppModule.ServiceModule#provideScreenApi()}. */
  public static ScreenApi provideScreenApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideScreenApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
