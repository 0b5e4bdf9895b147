/*
 * Obtains a MessageUserApi from the service module via the static proxy and throws a
 * NullPointerException on a null result; the abstract class declares no get() of its own.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.MessageUserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MessageUserApiFactory implements Factory<MessageUserApi> {

  /** Proxies {@link AppModule.ServiceModule#provideMessageUserApi()}. */
  public static MessageUserApi provideMessageUserApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMessageUserApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
