/*
 * Supplies a UserRepository by passing a Context from the injected provider to the model module's
 * provider method. get() resolves the Context and calls the static proxy on each invocation,
 * caching nothing; create just calls the constructor.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepository> {
  private final AppModule.ModelModule component;

  private final Provider<Context> contextProvider;

  public UserRepositoryFactory(AppModule.ModelModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserRepository get() {
    return provideCacheStore(component, contextProvider.get());
  }

  public static UserRepositoryFactory create(
      AppModule.ModelModule component, Provider<Context> contextProvider) {
    return new UserRepositoryFactory(component, contextProvider);
  }

  /** Proxies {@link AppModule.ModelModule#provideUserRepository(Context)}. */
  public static UserRepository provideCacheStore(AppModule.ModelModule instance, Context context) {
    // A null UserRepository from the module fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideUserRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
