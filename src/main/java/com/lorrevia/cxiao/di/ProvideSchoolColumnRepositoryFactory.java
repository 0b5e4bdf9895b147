/*
 * Turns ModelModule.provideSchoolColumnRepository into a Dagger Factory, keeping the module and a
 * Context Provider as its only state.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.di.AppModule.ModelModule;
import com.lorrevia.cxiao.model.SchoolColumnRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideSchoolColumnRepositoryFactory implements Factory<SchoolColumnRepository> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  public ProvideSchoolColumnRepositoryFactory(ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SchoolColumnRepository get() {
    // Pulls a Context from the provider at each call and passes it with the stored module to the
    // static method, which creates a new repository every time.
    return provideSchoolColumnRepository(module, contextProvider.get());
  }

  public static ProvideSchoolColumnRepositoryFactory create(ModelModule module, Provider<Context> contextProvider) {
    return new ProvideSchoolColumnRepositoryFactory(module, contextProvider);
  }

  public static SchoolColumnRepository provideSchoolColumnRepository(ModelModule instance, Context context) {
    // checkNotNull throws NullPointerException with this message when the module yields null.
    return Preconditions.checkNotNull(instance.provideSchoolColumnRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
