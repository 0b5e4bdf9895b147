/*
 * Dagger factory returning the VoteApi produced by AppModule.ServiceModule.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.VoteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VoteApiProvider implements Factory<VoteApi> {
  private final AppModule.ServiceModule component;

  public VoteApiProvider(AppModule.ServiceModule component) {
    this.component = component;
  }

  @Override
  public VoteApi get() {
    return provideVoteApi(component);
  }

  /**
   * A null from the module raises a NullPointerException with the message.
   */
  public static VoteApi provideVoteApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideVoteApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
