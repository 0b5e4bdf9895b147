/*
 * Dagger factory returning the WorkOrderApi produced by AppModule.ServiceModule.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.WorkOrderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkOrderApiProvider implements Factory<WorkOrderApi> {
  private final AppModule.ServiceModule component;

  public WorkOrderApiProvider(AppModule.ServiceModule component) {
    this.component = component;
  }

  @Override
  public WorkOrderApi get() {
    return provideWorkOrderApi(component);
  }

  /**
   * A null from the module makes checkNotNull throw a NullPointerException carrying the message.
   */
  public static WorkOrderApi provideWorkOrderApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideWorkOrderApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
