/*
 * Obtains a MetaApi from the service module through the static proxy, rejecting a null result with
 * a NullPointerException; the abstract class declares no get().
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.MetaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MetaApiFactory implements Factory<MetaApi> {

  /** Proxies {@link AppModule.ServiceModule#provideMetaApi()}. */
  public static MetaApi provideMetaApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMetaApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
