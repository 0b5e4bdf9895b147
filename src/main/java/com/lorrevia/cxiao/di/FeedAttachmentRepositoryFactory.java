/*
 * Supplies a FeedAttachmentRepository by passing a Context, read from the injected provider, to
 * the model module's provider method. Each get() reads the Context and calls the static proxy
 * again, keeping no instance between calls; create is a plain constructor wrapper.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.FeedAttachmentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FeedAttachmentRepositoryFactory implements Factory<FeedAttachmentRepository> {
  private final AppModule.ModelModule component;

  private final Provider<Context> contextProvider;

  public FeedAttachmentRepositoryFactory(AppModule.ModelModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedAttachmentRepository get() {
    // The Context is resolved at call time, so the provider's own scoping decides which Context
    // the module receives.
    return provideLocalDataSource(component, contextProvider.get());
  }

  public static FeedAttachmentRepositoryFactory create(
      AppModule.ModelModule component, Provider<Context> contextProvider) {
    return new FeedAttachmentRepositoryFactory(component, contextProvider);
  }

  /** Proxies {@link AppModule.ModelModule#provideFeedAttachmentRepository(Context)}. */
  public static FeedAttachmentRepository provideLocalDataSource(
      AppModule.ModelModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideFeedAttachmentRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
