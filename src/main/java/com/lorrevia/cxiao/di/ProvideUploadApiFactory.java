package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.di.AppModule.ServiceModule;
import com.lorrevia.cxiao.model.api.UploadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideUploadApiFactory implements Factory<UploadApi> {
  @Override
  public UploadApi get() {
    // This factory holds no module; only the static method below is used.
    throw new UnsupportedOperationException();
  }

  /**
   * The caller supplies the ServiceModule. A null UploadApi becomes a NullPointerException here.
   */
  public static UploadApi provideUploadApi(ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideUploadApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
