/*
 * Supplies a DemeanorRepository by handing the model module's provider method a Context read from
 * the injected provider. get() reads the Context anew and delegates to the static proxy on every
 * call, so this class caches nothing; create only wraps the constructor.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.DemeanorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DemeanorRepositoryFactory implements Factory<DemeanorRepository> {
  private final AppModule.ModelModule component;

  private final Provider<Context> contextProvider;

  public DemeanorRepositoryFactory(AppModule.ModelModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public DemeanorRepository get() {
    return provideSettingsStore(component, contextProvider.get());
  }

  public static DemeanorRepositoryFactory create(
      AppModule.ModelModule component, Provider<Context> contextProvider) {
    return new DemeanorRepositoryFactory(component, contextProvider);
  }

  /** Proxies {@link AppModule.ModelModule#provideDemeanorRepository(Context)}. */
  public static DemeanorRepository provideSettingsStore(
      AppModule.ModelModule instance, Context context) {
    // A null from the module method raises a NullPointerException carrying this message instead of
    // being injected.
    return Preconditions.checkNotNull(
        instance.provideDemeanorRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
