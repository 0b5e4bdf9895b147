/*
 * Dagger factory returning the GroupMemberRepository made by AppModule.ModelModule, which needs no
 * Context.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.GroupMemberRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupMemberRepositoryProvider implements Factory<GroupMemberRepository> {
  private final AppModule.ModelModule module;

  public GroupMemberRepositoryProvider(AppModule.ModelModule module) {
    this.module = module;
  }

  @Override
  public GroupMemberRepository get() {
    return provideGroupMemberRepository(module);
  }

  public static GroupMemberRepositoryProvider create(AppModule.ModelModule module) {
    return new GroupMemberRepositoryProvider(module);
  }

  /**
   * A null from the module makes checkNotNull throw a NullPointerException with the message.
   */
  public static GroupMemberRepository provideGroupMemberRepository(AppModule.ModelModule instance) {
    return Preconditions.checkNotNull(instance.provideGroupMemberRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
