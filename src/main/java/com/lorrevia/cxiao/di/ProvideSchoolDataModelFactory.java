/*
 * A Dagger Factory for SchoolDataModel that stores a ModelModule and a Context Provider and defers
 * all construction to get().
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.di.AppModule.ModelModule;
import com.lorrevia.cxiao.model.SchoolDataModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideSchoolDataModelFactory implements Factory<SchoolDataModel> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  public ProvideSchoolDataModelFactory(ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SchoolDataModel get() {
    // A fresh Context lookup and a fresh SchoolDataModel on every call; this factory keeps no
    // instance.
    return provideSchoolDataModel(module, contextProvider.get());
  }

  public static ProvideSchoolDataModelFactory create(ModelModule module, Provider<Context> contextProvider) {
    return new ProvideSchoolDataModelFactory(module, contextProvider);
  }

  public static SchoolDataModel provideSchoolDataModel(ModelModule instance, Context context) {
    // Fails with NullPointerException instead of returning null from the module.
    return Preconditions.checkNotNull(instance.provideSchoolDataModel(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
