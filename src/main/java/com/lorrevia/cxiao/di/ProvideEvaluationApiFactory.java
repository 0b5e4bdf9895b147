/*
 * Exposes ServiceModule.provideEvaluationApi through a static method that takes the module as an
 * argument and rejects a null result.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.di.AppModule.ServiceModule;
import com.lorrevia.cxiao.model.api.EvaluationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEvaluationApiFactory implements Factory<EvaluationApi> {
  @Override
  public EvaluationApi get() {
    // This factory holds no module; only the static method below is used.
    throw new UnsupportedOperationException();
  }

  /**
   * The interface comes from HttpClients.getUserClient(). A null return throws
   * NullPointerException.
   */
  public static EvaluationApi provideEvaluationApi(ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideEvaluationApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
