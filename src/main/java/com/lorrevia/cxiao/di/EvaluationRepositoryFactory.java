/*
 * Supplies an EvaluationRepository from the model module's no-argument provider method, with no
 * other inputs. Each get() call runs the static proxy again, so every call asks the module afresh.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.EvaluationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EvaluationRepositoryFactory implements Factory<EvaluationRepository> {
  private final AppModule.ModelModule component;

  public EvaluationRepositoryFactory(AppModule.ModelModule component) {
    this.component = component;
  }

  @Override
  public EvaluationRepository get() {
    return providePreferenceStore(component);
  }

  public static EvaluationRepositoryFactory create(AppModule.ModelModule component) {
    return new EvaluationRepositoryFactory(component);
  }

  /** Proxies {@link AppModule.ModelModule#provideEvaluationRepository()}. */
  public static EvaluationRepository providePreferenceStore(AppModule.ModelModule instance) {
    // A null return fails here with a NullPointerException naming the @Provides contract.
    return Preconditions.checkNotNull(
        instance.provideEvaluationRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
