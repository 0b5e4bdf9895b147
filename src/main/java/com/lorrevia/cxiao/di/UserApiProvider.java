/*
 * Dagger factory returning the UserApi produced by AppModule.ServiceModule.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserApiProvider implements Factory<UserApi> {
  private final AppModule.ServiceModule component;

  public UserApiProvider(AppModule.ServiceModule component) {
    this.component = component;
  }

  @Override
  public UserApi get() {
    return provideUserApi(component);
  }

  /**
   * checkNotNull turns a null result into a NullPointerException with the message.
   */
  public static UserApi provideUserApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideUserApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
