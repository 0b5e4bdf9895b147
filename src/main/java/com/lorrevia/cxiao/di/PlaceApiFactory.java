/*
 * Obtains a PlaceApi from the service module through the static proxy, rejecting a null result
 * with a NullPointerException; the abstract class declares no get().
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.PlaceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PlaceApiFactory implements Factory<PlaceApi> {

  /** Proxies {@link AppModule.ServiceModule#providePlaceApi()}. */
  public static PlaceApi providePlaceApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.providePlaceApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
