/*
 * Dagger factory that builds a GroupRepository via AppModule.ModelModule, supplying the Context
 * from the injected provider.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.GroupRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupRepositoryProvider implements Factory<GroupRepository> {
  private final AppModule.ModelModule module;

  private final Provider<Context> contextProvider;

  public GroupRepositoryProvider(AppModule.ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GroupRepository get() {
    return provideGroupRepository(module, contextProvider.get());
  }

  public static GroupRepositoryProvider create(AppModule.ModelModule module,
      Provider<Context> contextProvider) {
    return new GroupRepositoryProvider(module, contextProvider);
  }

  /**
   * Static entry usable without a factory instance; a null result from the module becomes a
   * NullPointerException with the message.
   */
  public static GroupRepository provideGroupRepository(AppModule.ModelModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideGroupRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
