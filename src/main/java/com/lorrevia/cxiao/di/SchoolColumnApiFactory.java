/*
 * Obtains a SchoolColumnApi from the service module via the static proxy and throws a
 * NullPointerException on a null result; the abstract class declares no get() of its own.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.SchoolColumnApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SchoolColumnApiFactory implements Factory<SchoolColumnApi> {

  /** Proxies {@link AppModule.ServiceModule#provideSchoolColumnApi()}. */
  public static SchoolColumnApi provideSchoolColumnApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSchoolColumnApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
