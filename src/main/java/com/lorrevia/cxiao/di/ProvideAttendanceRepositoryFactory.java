/*
 * Adapts ModelModule.provideAttendanceRepository to Dagger's Factory so the repository can be
 * requested through get(), with the Context supplied lazily by a Provider.
 */
package com.lorrevia.cxiao.di;

import android.content.Context;

import com.lorrevia.cxiao.di.AppModule.ModelModule;
import com.lorrevia.cxiao.model.AttendanceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAttendanceRepositoryFactory implements Factory<AttendanceRepository> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  public ProvideAttendanceRepositoryFactory(ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AttendanceRepository get() {
    // The Context is fetched from the provider on every call, and the module builds a new
    // repository each time, so nothing is cached here.
    return provideAttendanceRepository(module, contextProvider.get());
  }

  public static ProvideAttendanceRepositoryFactory create(ModelModule module, Provider<Context> contextProvider) {
    return new ProvideAttendanceRepositoryFactory(module, contextProvider);
  }

  public static AttendanceRepository provideAttendanceRepository(ModelModule instance, Context context) {
    // Preconditions.checkNotNull turns a null from the module into a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(instance.provideAttendanceRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
