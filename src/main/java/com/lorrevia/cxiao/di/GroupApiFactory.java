/*
 * Obtains a GroupApi from the service module through the static proxy and rejects a null result
 * with a NullPointerException; the abstract class declares no get() itself.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.GroupApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GroupApiFactory implements Factory<GroupApi> {

  /** Proxies {@link AppModule.ServiceModule#provideGroupApi()}. */
  public static GroupApi provideGroupApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGroupApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
