/*
 * Binds one ServiceModule to a Dagger Factory for PasswordApi. get() delegates to the static
 * method, so both paths apply the same null check.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.di.AppModule.ServiceModule;
import com.lorrevia.cxiao.model.api.PasswordApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePasswordApiFactory implements Factory<PasswordApi> {
  private final ServiceModule module;

  public ProvidePasswordApiFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public PasswordApi get() {
    // Nothing is cached: each call goes back to the module, which creates the interface from the
    // default HTTP client.
    return providePasswordApi(module);
  }

  public static ProvidePasswordApiFactory create(ServiceModule module) {
    return new ProvidePasswordApiFactory(module);
  }

  public static PasswordApi providePasswordApi(ServiceModule instance) {
    // checkNotNull throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(instance.providePasswordApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
