/*
 * A Dagger Factory for PayRepository that holds a ModelModule and a Context Provider and asks the
 * module for a repository whenever get() is called.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.di.AppModule.ModelModule;
import com.lorrevia.cxiao.model.PayRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidePayRepositoryFactory implements Factory<PayRepository> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  public ProvidePayRepositoryFactory(ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PayRepository get() {
    // The Context is resolved at call time, not at construction, so each new repository gets the
    // provider's current value.
    return providePayRepository(module, contextProvider.get());
  }

  public static ProvidePayRepositoryFactory create(ModelModule module, Provider<Context> contextProvider) {
    return new ProvidePayRepositoryFactory(module, contextProvider);
  }

  public static PayRepository providePayRepository(ModelModule instance, Context context) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePayRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
