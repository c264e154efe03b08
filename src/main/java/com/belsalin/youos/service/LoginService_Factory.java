/*
 * Builds LoginService instances for Dagger's Factory interface. It holds one Provider for each of
 * the eight LoginService constructor dependencies. No dependency is resolved when the factory is
 * built: each get() call asks every provider for a value and passes the results straight to the
 * LoginService constructor. The static create method is another way to build the same factory from
 * the same eight providers.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.util.BusProvider;
import com.belsalin.youos.util.InstallationId;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginService_Factory implements Factory<LoginService> {
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<InstallationId> installationIdProvider;
  private final Provider<Position> currentPositionProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<BusProvider> busProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<ProfileService> profileServiceProvider;

  public LoginService_Factory(
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<InstallationId> installationIdProvider,
      Provider<Position> currentPositionProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<BusProvider> busProvider,
      Provider<Database> databaseProvider,
      Provider<ProfileService> profileServiceProvider) {
    // These checks run only when JVM assertions are enabled. Otherwise a null provider is stored
    // silently and fails with a NullPointerException at the first get() call.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert installationIdProvider != null;
    this.installationIdProvider = installationIdProvider;
    assert currentPositionProvider != null;
    this.currentPositionProvider = currentPositionProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public LoginService get() {
    // Arguments are passed by position, so this order must match the LoginService constructor's
    // parameter order exactly. Swapping two providers of the same type would compile and silently
    // inject the wrong value. A provider that is not scoped may hand back a new instance on each
    // get().
    return new LoginService(
        clientProvider.get(),
        sessionProvider.get(),
        installationIdProvider.get(),
        currentPositionProvider.get(),
        errorHandlerProvider.get(),
        busProvider.get(),
        databaseProvider.get(),
        profileServiceProvider.get());
  }

  /**
   * Returns the instance as the Factory interface, so callers depend only on get() and not on this
   * concrete class.
   */
  public static Factory<LoginService> create(
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<InstallationId> installationIdProvider,
      Provider<Position> currentPositionProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<BusProvider> busProvider,
      Provider<Database> databaseProvider,
      Provider<ProfileService> profileServiceProvider) {
    return new LoginService_Factory(
        clientProvider,
        sessionProvider,
        installationIdProvider,
        currentPositionProvider,
        errorHandlerProvider,
        busProvider,
        databaseProvider,
        profileServiceProvider);
  }
}
