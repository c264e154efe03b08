/*
 * Builds ProfileService instances for Dagger's Factory interface from five stored providers, one
 * for each constructor dependency. Each get() call resolves every provider at that moment and
 * passes the values to the ProfileService constructor. Because ProfileService is marked
 * @Singleton, keeping one instance is left to whatever scoping wraps this factory. The static
 * create method builds the same factory.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileService_Factory implements Factory<ProfileService> {
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  public ProfileService_Factory(
      Provider<YouOSApplication> applicationProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<Database> databaseProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider) {
    // These checks run only when JVM assertions are enabled. Otherwise a null provider is kept and
    // fails only when get() dereferences it.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ProfileService get() {
    // The arguments must stay in the constructor's parameter order (application, client, session,
    // database, error handler), since they are matched by position.
    return new ProfileService(
        applicationProvider.get(),
        clientProvider.get(),
        sessionProvider.get(),
        databaseProvider.get(),
        errorHandlerProvider.get());
  }

  public static Factory<ProfileService> create(
      Provider<YouOSApplication> applicationProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<Database> databaseProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider) {
    return new ProfileService_Factory(
        applicationProvider,
        clientProvider,
        sessionProvider,
        databaseProvider,
        errorHandlerProvider);
  }
}
