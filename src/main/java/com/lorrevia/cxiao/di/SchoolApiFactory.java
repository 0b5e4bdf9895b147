/*
 * Obtains a SchoolApi from the service module via the static proxy, turning a null result into a
 * NullPointerException; being abstract, the class declares no get().
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.SchoolApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SchoolApiFactory implements Factory<SchoolApi> {

  /** Proxies {@link AppModule.ServiceModule#provideSchoolApi()}. */
  public static SchoolApi provideSchoolApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSchoolApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
