/*
 * Obtains a PushApi from the service module through the static proxy, rejecting a null result with
 * a NullPointerException; the abstract class declares no get().
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.PushApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PushApiFactory implements Factory<PushApi> {

  /** Proxies {@link AppModule.ServiceModule#providePushApi()}. */
  public static PushApi providePushApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.providePushApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
