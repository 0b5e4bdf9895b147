/*
 * Supplies a VisibleRangeRepository by handing the model module's provider method a Context read
 * from the injected provider. get() reads that Context and runs the static proxy on every call, so
 * this class stores only the module and provider and caches no repository.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.VisibleRangeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VisibleRangeRepositoryFactory implements Factory<VisibleRangeRepository> {
  private final AppModule.ModelModule component;

  private final Provider<Context> contextProvider;

  public VisibleRangeRepositoryFactory(AppModule.ModelModule component,
      Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public VisibleRangeRepository get() {
    // The Context is fetched at call time, so the provider's scoping decides which Context reaches
    // the module.
    return provideVisibleRangeRepository(component, contextProvider.get());
  }

  public static VisibleRangeRepositoryFactory create(AppModule.ModelModule component,
      Provider<Context> contextProvider) {
    return new VisibleRangeRepositoryFactory(component, contextProvider);
  }

  /** Proxies {@link AppModule.ModelModule#provideVisibleRangeRepository(Context)}. */
  public static VisibleRangeRepository provideVisibleRangeRepository(
      AppModule.ModelModule instance, Context context) {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideVisibleRangeRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
