/*
 * Supplies a PoiSearchRepository by passing a Context from the injected provider to the model
 * module's provider method. get() fetches that Context and runs the static proxy on every call, so
 * each call may yield a new repository; create only wraps the constructor.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.PoiSearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PoiSearchRepositoryFactory implements Factory<PoiSearchRepository> {
  private final AppModule.ModelModule component;

  private final Provider<Context> contextProvider;

  public PoiSearchRepositoryFactory(AppModule.ModelModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public PoiSearchRepository get() {
    return provideRemoteDataSource(component, contextProvider.get());
  }

  public static PoiSearchRepositoryFactory create(
      AppModule.ModelModule component, Provider<Context> contextProvider) {
    return new PoiSearchRepositoryFactory(component, contextProvider);
  }

  /** Proxies {@link AppModule.ModelModule#providePoiSearchRepository(Context)}. */
  public static PoiSearchRepository provideRemoteDataSource(
      AppModule.ModelModule instance, Context context) {
    // If the module method returns null, this throws a NullPointerException with the message below
    // rather than injecting null.
    return Preconditions.checkNotNull(
        instance.providePoiSearchRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
