/*
 * Supplies InstallationId through ApplicationModule.providesInstallationId, using the database
 * from its provider. Each get() repeats the lookup: the first call on an empty database creates
 * and stores an id, and later calls read that stored id back.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.util.InstallationId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesInstallationIdFactory
    implements Factory<InstallationId> {
  private final ApplicationModule module;
  private final Provider<Database> databaseProvider;

  public ApplicationModule_ProvidesInstallationIdFactory(
      ApplicationModule module, Provider<Database> databaseProvider) {
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InstallationId get() {
    // A null result from the module raises a NullPointerException here, so a normal return is
    // never null.
    return Preconditions.checkNotNull(
        module.providesInstallationId(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstallationId> create(
      ApplicationModule module, Provider<Database> databaseProvider) {
    return new ApplicationModule_ProvidesInstallationIdFactory(module, databaseProvider);
  }
}
