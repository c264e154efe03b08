/*
 * Dagger factory that constructs a LocationService from seven providers, reading each provider
 * once per construction and passing the values in constructor order.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.util.BusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider for each constructor parameter of LocationService.
 */
public final class LocationService_Factory implements Factory<LocationService> {
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<BusProvider> busProvider;
  private final Provider<Position> currentPositionProvider;
  private final Provider<LoginService> loginServiceProvider;

  public LocationService_Factory(Provider<YouOSApplication> applicationProvider,
      Provider<ApiClient<YouosApi>> clientProvider, Provider<Session> sessionProvider,
      Provider<Database> databaseProvider, Provider<BusProvider> busProvider,
      Provider<Position> currentPositionProvider, Provider<LoginService> loginServiceProvider) {  
    // These null checks act only when assertions are enabled at run time.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert currentPositionProvider != null;
    this.currentPositionProvider = currentPositionProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public LocationService get() {    return new LocationService(applicationProvider.get(), clientProvider.get(), sessionProvider.get(), databaseProvider.get(), busProvider.get(), currentPositionProvider.get(), loginServiceProvider.get());  }

  /**
   * Static entry point that simply wraps the providers in a new factory.
   */
  public static Factory<LocationService> create(Provider<YouOSApplication> applicationProvider,
      Provider<ApiClient<YouosApi>> clientProvider, Provider<Session> sessionProvider,
      Provider<Database> databaseProvider, Provider<BusProvider> busProvider,
      Provider<Position> currentPositionProvider, Provider<LoginService> loginServiceProvider) {  
    return new LocationService_Factory(applicationProvider, clientProvider, sessionProvider, databaseProvider, busProvider, currentPositionProvider, loginServiceProvider);
  }
}
