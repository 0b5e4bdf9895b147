/*
 * Wraps ServiceModule.provideEvaluationApi2 as a Dagger Factory; get() forwards to the static
 * method, which AppComponentImpl also calls directly.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.EvaluationApi2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EvaluationApi2Factory implements Factory<EvaluationApi2> {

  private final AppModule.ServiceModule module;

  public EvaluationApi2Factory(AppModule.ServiceModule module) {
    this.module = module;
  }

  @Override
  public EvaluationApi2 get() {
    return provideEvaluationApi2(module);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the message below rather than a
   * null return.
   */
  public static EvaluationApi2 provideEvaluationApi2(AppModule.ServiceModule serviceModule) {
    EvaluationApi2 evaluationApi2 = serviceModule.provideEvaluationApi2();
    return Preconditions
        .checkNotNull(evaluationApi2,
            "Cannot return null from a non-@Nullable @Provides method");

  }
}
