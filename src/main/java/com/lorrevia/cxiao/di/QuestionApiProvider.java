/*
 * Dagger factory returning the QuestionApi produced by AppModule.ServiceModule, with no other
 * inputs.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.QuestionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuestionApiProvider implements Factory<QuestionApi> {
  private final AppModule.ServiceModule component;

  public QuestionApiProvider(AppModule.ServiceModule component) {
    this.component = component;
  }

  @Override
  public QuestionApi get() {
    return provideQuestionApi(component);
  }

  /**
   * checkNotNull throws a NullPointerException with the message if the module returns null.
   */
  public static QuestionApi provideQuestionApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideQuestionApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
