/*
 * Supplies the super server Endpoint through ApplicationModule.providesSuperServerEndpoint, using
 * the database from its provider. Each get() repeats the database lookup; only when nothing is
 * stored does the module build the default from string resources and save it.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Endpoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesSuperServerEndpointFactory
    implements Factory<Endpoint> {
  private final ApplicationModule module;
  private final Provider<Database> databaseProvider;

  public ApplicationModule_ProvidesSuperServerEndpointFactory(
      ApplicationModule module, Provider<Database> databaseProvider) {
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Endpoint get() {
    // A null Endpoint from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesSuperServerEndpoint(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Endpoint> create(
      ApplicationModule module, Provider<Database> databaseProvider) {
    return new ApplicationModule_ProvidesSuperServerEndpointFactory(module, databaseProvider);
  }
}
