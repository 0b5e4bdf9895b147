/*
 * Dagger factory that builds a ConversationRepository by asking AppModule.ModelModule, passing in
 * the Context taken from the injected provider.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.ConversationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConversationRepositoryProvider implements Factory<ConversationRepository> {
  private final AppModule.ModelModule module;

  private final Provider<Context> contextProvider;

  public ConversationRepositoryProvider(AppModule.ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConversationRepository get() {
    return provideConversationRepository(module, contextProvider.get());
  }

  public static ConversationRepositoryProvider create(AppModule.ModelModule module, Provider<Context> contextProvider) {
    return new ConversationRepositoryProvider(module, contextProvider);
  }

  /**
   * A null from the module makes checkNotNull throw a NullPointerException with the message, so
   * callers never receive null.
   */
  public static ConversationRepository provideConversationRepository(AppModule.ModelModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideConversationRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
