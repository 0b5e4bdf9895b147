/*
 * Dagger factory returning the WechatApi produced by AppModule.ServiceModule.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.WechatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WechatApiProvider implements Factory<WechatApi> {
  private final AppModule.ServiceModule component;

  public WechatApiProvider(AppModule.ServiceModule component) {
    this.component = component;
  }

  @Override
  public WechatApi get() {
    return provideWechatApi(component);
  }

  /**
   * checkNotNull turns a null result from the module into a NullPointerException with the message.
   */
  public static WechatApi provideWechatApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideWechatApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
