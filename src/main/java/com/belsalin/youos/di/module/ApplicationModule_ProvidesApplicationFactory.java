/*
 * A Dagger Factory that hands out the application held by an ApplicationModule. Each get() asks
 * the module again instead of keeping a result.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.YouOSApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies YouOSApplication through providesApplication, which returns the module's application.
 */
public final class ApplicationModule_ProvidesApplicationFactory implements Factory<YouOSApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public YouOSApplication get() {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(
        module.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YouOSApplication> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationFactory(module);
  }
}
