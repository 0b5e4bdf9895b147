/*
 * A Dagger Factory for PushManager that combines a ModelModule with a Context Provider.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.di.AppModule.ModelModule;
import com.lorrevia.cxiao.model.PushManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidePushManagerFactory implements Factory<PushManager> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  public ProvidePushManagerFactory(ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushManager get() {
    // Goes through ModelModule.providePushManager, which calls the overridable buildPushManager,
    // so a ModelModule subclass changes what this returns.
    return providePushManager(module, contextProvider.get());
  }

  public static ProvidePushManagerFactory create(ModelModule module, Provider<Context> contextProvider) {
    return new ProvidePushManagerFactory(module, contextProvider);
  }

  public static PushManager providePushManager(ModelModule instance, Context context) {
    // The null check also covers an overriding buildPushManager that returns null; that case
    // throws NullPointerException.
    return Preconditions.checkNotNull(instance.providePushManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
