/*
 * Dagger factory for the Database binding. Each get() pulls the application from its provider and
 * calls provideDatabase again, preferences writes included. Any singleton caching happens outside
 * this class.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDatabaseFactory implements Factory<Database> {
  private final DataModule module;
  private final Provider<YouOSApplication> applicationProvider;

  public DataModule_ProvideDatabaseFactory(DataModule module, Provider<YouOSApplication> applicationProvider) {  
    // These asserts run only when the JVM enables assertions, so a null argument can otherwise
    // pass through unchecked.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Database get() {  
    // A null from the module fails here with an exception carrying this message, rather than being
    // injected.
    return Preconditions.checkNotNull(
        module.provideDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Database> create(DataModule module, Provider<YouOSApplication> applicationProvider) {  
    return new DataModule_ProvideDatabaseFactory(module, applicationProvider);  
  }
}
