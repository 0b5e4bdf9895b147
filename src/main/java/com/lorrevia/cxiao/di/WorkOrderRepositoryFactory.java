/*
 * Supplies a WorkOrderRepository by passing a Context from the injected provider to the model
 * module's provider method. Each get() resolves the Context and repeats the module call through
 * the static proxy, keeping no repository between calls; create only wraps the constructor.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.WorkOrderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WorkOrderRepositoryFactory implements Factory<WorkOrderRepository> {
  private final AppModule.ModelModule component;

  private final Provider<Context> contextProvider;

  public WorkOrderRepositoryFactory(AppModule.ModelModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkOrderRepository get() {
    return provideFileStore(component, contextProvider.get());
  }

  public static WorkOrderRepositoryFactory create(
      AppModule.ModelModule component, Provider<Context> contextProvider) {
    return new WorkOrderRepositoryFactory(component, contextProvider);
  }

  /** Proxies {@link AppModule.ModelModule#provideWorkOrderRepository(Context)}. */
  public static WorkOrderRepository provideFileStore(AppModule.ModelModule instance,
      Context context) {
    // If the module method returns null, this throws a NullPointerException with the message below
    // rather than injecting null.
    return Preconditions.checkNotNull(
        instance.provideWorkOrderRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
