/*
 * Obtains a PatrolApi from the service module via the static proxy, turning a null result into a
 * NullPointerException; being abstract, the class declares no get().
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.PatrolApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PatrolApiFactory implements Factory<PatrolApi> {

  /** Proxies {@link AppModule.ServiceModule#providePatrolApi()}. */
  public static PatrolApi providePatrolApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.providePatrolApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
