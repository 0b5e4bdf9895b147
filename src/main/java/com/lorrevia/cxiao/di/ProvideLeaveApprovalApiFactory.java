/*
 * Wraps ServiceModule.provideLeaveApprovalApi in a Dagger Factory bound to one module instance.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.di.AppModule.ServiceModule;
import com.lorrevia.cxiao.model.api.LeaveApprovalApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLeaveApprovalApiFactory implements Factory<LeaveApprovalApi> {
  private final ServiceModule module;

  public ProvideLeaveApprovalApiFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public LeaveApprovalApi get() {
    // Each call asks the module again, which calls HttpClients.getDefaultClient().create, so this
    // factory holds nothing between calls.
    return provideLeaveApprovalApi(module);
  }

  public static ProvideLeaveApprovalApiFactory create(ServiceModule module) {
    return new ProvideLeaveApprovalApiFactory(module);
  }

  public static LeaveApprovalApi provideLeaveApprovalApi(ServiceModule instance) {
    // A null result throws NullPointerException with this message instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideLeaveApprovalApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
