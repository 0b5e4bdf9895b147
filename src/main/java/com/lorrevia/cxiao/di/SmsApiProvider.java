/*
 * Dagger factory returning the SmsApi produced by AppModule.ServiceModule, needing no inputs
 * beyond the module.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.SmsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmsApiProvider implements Factory<SmsApi> {
  private final AppModule.ServiceModule component;

  public SmsApiProvider(AppModule.ServiceModule component) {
    this.component = component;
  }

  @Override
  public SmsApi get() {
    return provideSmsApi(component);
  }

  public static SmsApiProvider create(AppModule.ServiceModule component) {
    return new SmsApiProvider(component);
  }

  /**
   * Static entry usable without a factory instance; a null from the module raises a
   * NullPointerException with the message.
   */
  public static SmsApi provideSmsApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideSmsApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
