/*
 * Gives access to ServiceModule.provideTimetableApi through a static method that takes the module
 * directly.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.di.AppModule.ServiceModule;
import com.lorrevia.cxiao.model.api.TimetableApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTimetableApiFactory implements Factory<TimetableApi> {
  @Override
  public TimetableApi get() {
    // This factory holds no module; only the static method below is used.
    throw new UnsupportedOperationException();
  }

  /**
   * Built from HttpClients.getUserClient(). checkNotNull throws NullPointerException if the module
   * returns null.
   */
  public static TimetableApi provideTimetableApi(ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideTimetableApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
