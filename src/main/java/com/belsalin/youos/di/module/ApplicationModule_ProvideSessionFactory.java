/*
 * Supplies Session objects by passing the database from its provider to
 * ApplicationModule.provideSession on every get() call. It caches nothing, so each get() builds
 * and loads a new Session.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSessionFactory implements Factory<Session> {
  private final ApplicationModule module;
  private final Provider<Database> databaseProvider;

  public ApplicationModule_ProvideSessionFactory(
      ApplicationModule module, Provider<Database> databaseProvider) {
    // These asserts run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Session get() {
    // checkNotNull turns a null result from the module into a NullPointerException with this
    // message instead of handing null on.
    return Preconditions.checkNotNull(
        module.provideSession(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Session> create(
      ApplicationModule module, Provider<Database> databaseProvider) {
    return new ApplicationModule_ProvideSessionFactory(module, databaseProvider);
  }
}
