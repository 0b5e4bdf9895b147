/*
 * Dagger factory returning the TeacherMienApi produced by AppModule.ServiceModule.
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.TeacherMienApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeacherMienApiProvider implements Factory<TeacherMienApi> {
  private final AppModule.ServiceModule component;

  public TeacherMienApiProvider(AppModule.ServiceModule component) {
    this.component = component;
  }

  @Override
  public TeacherMienApi get() {
    return provideTeacherMienApi(component);
  }

  /**
   * A null from the module makes checkNotNull throw a NullPointerException carrying the message.
   */
  public static TeacherMienApi provideTeacherMienApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideTeacherMienApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
