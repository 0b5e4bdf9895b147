/*
 * Wraps ModelModule.provideRoadTeamRepository in a Dagger Factory that reads its Context from a
 * Provider.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.di.AppModule.ModelModule;
import com.lorrevia.cxiao.model.RoadTeamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideRoadTeamRepositoryFactory implements Factory<RoadTeamRepository> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  public ProvideRoadTeamRepositoryFactory(ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RoadTeamRepository get() {
    // The provider is called on every get(), so no Context is captured at construction. The module
    // then constructs a new RoadTeamRepository.
    return provideRoadTeamRepository(module, contextProvider.get());
  }

  public static ProvideRoadTeamRepositoryFactory create(ModelModule module, Provider<Context> contextProvider) {
    return new ProvideRoadTeamRepositoryFactory(module, contextProvider);
  }

  public static RoadTeamRepository provideRoadTeamRepository(ModelModule instance, Context context) {
    // A static path that other code can call with its own module and Context. It throws
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.provideRoadTeamRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
