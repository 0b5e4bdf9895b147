/*
 * Adapts ModelModule.provideScreenRepository to Dagger's Factory, with the Context obtained from a
 * Provider each time a repository is requested.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.di.AppModule.ModelModule;
import com.lorrevia.cxiao.model.ScreenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideScreenRepositoryFactory implements Factory<ScreenRepository> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  public ProvideScreenRepositoryFactory(ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenRepository get() {
    // Delegates to the static method, so the null check applies whether the repository is
    // requested via get() or built directly.
    return provideScreenRepository(module, contextProvider.get());
  }

  public static ProvideScreenRepositoryFactory create(ModelModule module,
      Provider<Context> contextProvider) {
    // Only stores the two arguments; nothing is built until get() is called.
    return new ProvideScreenRepositoryFactory(module, contextProvider);
  }

  public static ScreenRepository provideScreenRepository(ModelModule instance, Context context) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideScreenRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
