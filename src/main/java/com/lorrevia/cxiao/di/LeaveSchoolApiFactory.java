package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.LeaveSchoolApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LeaveSchoolApiFactory implements Factory<LeaveSchoolApi> {

  /** Proxies {@link AppModule.ServiceModule#provideApiService18()}. */
  public static LeaveSchoolApi provideLeaveSchoolApi(AppModule.ServiceModule instance) {
    // If the service module yields null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideApiService18(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
