/*
 * Supplies RecognitionRepository through Dagger's Factory interface, using a stored ModelModule
 * and a Provider that yields the Context at each request.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.di.AppModule.ModelModule;
import com.lorrevia.cxiao.model.RecognitionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideRecognitionRepositoryFactory implements Factory<RecognitionRepository> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  public ProvideRecognitionRepositoryFactory(ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecognitionRepository get() {
    // The Context and the repository are both obtained afresh on each call, so two get() calls
    // give two repositories.
    return provideRecognitionRepository(module, contextProvider.get());
  }

  public static ProvideRecognitionRepositoryFactory create(ModelModule module, Provider<Context> contextProvider) {
    // A static creation path, identical to calling the constructor.
    return new ProvideRecognitionRepositoryFactory(module, contextProvider);
  }

  public static RecognitionRepository provideRecognitionRepository(ModelModule instance, Context context) {
    // Rejects a null from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideRecognitionRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
