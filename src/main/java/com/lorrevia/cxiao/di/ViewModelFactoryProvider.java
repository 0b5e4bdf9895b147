/*
 * Dagger factory returning the ViewModelProvider.Factory that AppModule builds through
 * provideViewModelFactory.
 */
package com.lorrevia.cxiao.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelFactoryProvider implements Factory<ViewModelProvider.Factory> {
  private final AppModule module;

  public ViewModelFactoryProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideViewModelFactory(module);
  }

  public static ViewModelFactoryProvider create(AppModule module) {
    return new ViewModelFactoryProvider(module);
  }

  /**
   * A null from the module makes checkNotNull throw a NullPointerException carrying the message.
   */
  public static ViewModelProvider.Factory provideViewModelFactory(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideViewModelFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
