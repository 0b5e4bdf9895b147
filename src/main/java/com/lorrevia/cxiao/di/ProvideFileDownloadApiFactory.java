/*
 * Makes FileDownloadApi available through a static method that calls
 * ServiceModule.provideFileDownloadApi on the module passed in and rejects null.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.di.AppModule.ServiceModule;
import com.lorrevia.cxiao.model.api.FileDownloadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFileDownloadApiFactory implements Factory<FileDownloadApi> {
  @Override
  public FileDownloadApi get() {
    // This factory holds no module; only the static method below is used.
    throw new UnsupportedOperationException();
  }

  /**
   * This interface is the only one built from HttpClients.getSharedClient(). A null from the
   * module throws NullPointerException.
   */
  public static FileDownloadApi provideFileDownloadApi(ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideFileDownloadApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
