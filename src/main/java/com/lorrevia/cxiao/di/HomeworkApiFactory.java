/*
 * Obtains a HomeworkApi from the service module via the static proxy, turning a null result into a
 * NullPointerException; being abstract, the class declares no get().
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.HomeworkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class HomeworkApiFactory implements Factory<HomeworkApi> {

  /** Proxies {@link AppModule.ServiceModule#provideHomeworkApi()}. */
  public static HomeworkApi provideHomeworkApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHomeworkApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
