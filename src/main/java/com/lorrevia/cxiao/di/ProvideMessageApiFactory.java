package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.di.AppModule.ServiceModule;
import com.lorrevia.cxiao.model.api.MessageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMessageApiFactory implements Factory<MessageApi> {
  @Override
  public MessageApi get() {
    // This factory holds no module; only the static method below is used.
    throw new UnsupportedOperationException();
  }

  /**
   * The ServiceModule comes from the caller. A null MessageApi throws NullPointerException with
   * this message.
   */
  public static MessageApi provideMessageApi(ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideMessageApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
