/*
 * Wraps ServiceModule.provideAttendanceApi as a Dagger Factory; get() forwards to the static
 * method, which AppComponentImpl also calls directly.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.AttendanceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AttendanceApiFactory implements Factory<AttendanceApi> {

  private final AppModule.ServiceModule module;

  public AttendanceApiFactory(AppModule.ServiceModule module) {
    this.module = module;
  }

  @Override
  public AttendanceApi get() {
    return provideAttendanceApi(module);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the message below rather than a
   * null return.
   */
  public static AttendanceApi provideAttendanceApi(AppModule.ServiceModule serviceModule) {
    AttendanceApi attendanceApi = serviceModule.provideAttendanceApi();
    return Preconditions
        .checkNotNull(attendanceApi,
            "Cannot return null from a non-@Nullable @Provides method");

  }
}
