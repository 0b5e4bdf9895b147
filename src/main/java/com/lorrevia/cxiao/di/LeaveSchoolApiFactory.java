/*
 * Obtains a LeaveSchoolApi from the service module via the static proxy and throws a
 * NullPointerException on a null result; the abstract class declares no get() of its own.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.LeaveSchoolApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LeaveSchoolApiFactory implements Factory<LeaveSchoolApi> {

  /** Proxies {@link AppModule.ServiceModule#provideLeaveSchoolApi()}. */
  public static LeaveSchoolApi provideLeaveSchoolApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLeaveSchoolApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
