/*
 * Supplies StageSessions by calling ApplicationModule.provideStageSessions with the database from
 * its provider, once per get() call. Nothing is cached here, so each call creates a new
 * StageSessions and loads it.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.StageSessions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideStageSessionsFactory implements Factory<StageSessions> {
  private final ApplicationModule module;
  private final Provider<Database> databaseProvider;

  public ApplicationModule_ProvideStageSessionsFactory(
      ApplicationModule module, Provider<Database> databaseProvider) {
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StageSessions get() {
    // The database provider is resolved on every get(), before the module method runs. A null from
    // the module ends in a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideStageSessions(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator with the same effect as the constructor, returning the factory typed as
   * Factory<StageSessions>.
   */
  public static Factory<StageSessions> create(
      ApplicationModule module, Provider<Database> databaseProvider) {
    return new ApplicationModule_ProvideStageSessionsFactory(module, databaseProvider);
  }
}
