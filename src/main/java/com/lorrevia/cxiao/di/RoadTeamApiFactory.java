/*
 * Obtains a RoadTeamApi from the service module via the static proxy, turning a null result into a
 * NullPointerException; being abstract, the class declares no get().
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.RoadTeamApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RoadTeamApiFactory implements Factory<RoadTeamApi> {

  /** Proxies {@link AppModule.ServiceModule#provideRoadTeamApi()}. */
  public static RoadTeamApi provideRoadTeamApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRoadTeamApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
