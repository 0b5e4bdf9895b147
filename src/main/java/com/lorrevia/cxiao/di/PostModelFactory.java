/*
 * Supplies a PostModel by calling the model module's provider method with a Context read from the
 * injected provider. Every get() repeats both the Context lookup and the module call through the
 * static proxy, holding nothing between calls.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.model.PostModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PostModelFactory implements Factory<PostModel> {
  private final AppModule.ModelModule component;

  private final Provider<Context> contextProvider;

  public PostModelFactory(AppModule.ModelModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public PostModel get() {
    return provideSyncManager(component, contextProvider.get());
  }

  public static PostModelFactory create(
      AppModule.ModelModule component, Provider<Context> contextProvider) {
    return new PostModelFactory(component, contextProvider);
  }

  /** Proxies {@link AppModule.ModelModule#providePostModel(Context)}. */
  public static PostModel provideSyncManager(AppModule.ModelModule instance, Context context) {
    // A null PostModel from the module stops here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.providePostModel(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
