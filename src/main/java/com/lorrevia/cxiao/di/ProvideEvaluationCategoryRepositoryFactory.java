/*
 * Wraps ModelModule.provideEvaluationCategoryRepository in a Dagger Factory that keeps the module
 * and a Context Provider and builds a repository on each get().
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.di.AppModule.ModelModule;
import com.lorrevia.cxiao.model.EvaluationCategoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideEvaluationCategoryRepositoryFactory implements Factory<EvaluationCategoryRepository> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  public ProvideEvaluationCategoryRepositoryFactory(ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EvaluationCategoryRepository get() {
    // Reads a Context from contextProvider each time, then delegates to the static method, so
    // get() and direct static calls share the same null check.
    return provideEvaluationCategoryRepository(module, contextProvider.get());
  }

  /**
   * Equivalent to the constructor; it only stores the two references.
   */
  public static ProvideEvaluationCategoryRepositoryFactory create(ModelModule module, Provider<Context> contextProvider) {
    return new ProvideEvaluationCategoryRepositoryFactory(module, contextProvider);
  }

  public static EvaluationCategoryRepository provideEvaluationCategoryRepository(ModelModule instance, Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideEvaluationCategoryRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
