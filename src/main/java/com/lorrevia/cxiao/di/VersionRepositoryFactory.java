/*
 * Supplies a VersionRepository by calling the model module's provider method with a Context taken
 * from the injected provider. Each get() fetches the Context and repeats the module call through
 * the static proxy, so nothing is kept between calls; create is a constructor wrapper.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.VersionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VersionRepositoryFactory implements Factory<VersionRepository> {
  private final AppModule.ModelModule component;

  private final Provider<Context> contextProvider;

  public VersionRepositoryFactory(AppModule.ModelModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public VersionRepository get() {
    return provideHistoryStore(component, contextProvider.get());
  }

  public static VersionRepositoryFactory create(
      AppModule.ModelModule component, Provider<Context> contextProvider) {
    return new VersionRepositoryFactory(component, contextProvider);
  }

  /** Proxies {@link AppModule.ModelModule#provideVersionRepository(Context)}. */
  public static VersionRepository provideHistoryStore(AppModule.ModelModule instance,
      Context context) {
    // If the module returns null, this throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideVersionRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
