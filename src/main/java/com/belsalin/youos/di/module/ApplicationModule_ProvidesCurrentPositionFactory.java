/*
 * Supplies Position by calling ApplicationModule.providesCurrentPosition on every get(), with no
 * inputs and no caching of its own.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.model.Position;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesCurrentPositionFactory
    implements Factory<Position> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesCurrentPositionFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Position get() {
    // Rejects a null result with a NullPointerException rather than returning it.
    return Preconditions.checkNotNull(
        module.providesCurrentPosition(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Position> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesCurrentPositionFactory(module);
  }
}
