package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.di.AppModule.ServiceModule;
import com.lorrevia.cxiao.model.api.CommendApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCommendApiFactory implements Factory<CommendApi> {
  @Override
  public CommendApi get() {
    // This factory holds no module; only the static method below is used.
    throw new UnsupportedOperationException();
  }

  /**
   * The ServiceModule comes from the caller. A null CommendApi throws NullPointerException with
   * this message.
   */
  public static CommendApi provideCommendApi(ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideCommendApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
