/*
 * Dagger Factory that builds a new UserReactionsService on every get() call. It asks each of its
 * five providers for a value at that moment and passes the results to the constructor in the order
 * application, session, database, client, stage service. The null checks in the constructor are
 * Java asserts, so they run only when assertions are enabled. The static create method is an
 * alternative to calling the constructor directly.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserReactionsService_Factory implements Factory<UserReactionsService> {
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<StageService> stageServiceProvider;

  public UserReactionsService_Factory(Provider<YouOSApplication> applicationProvider, Provider<Session> sessionProvider, Provider<Database> databaseProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<StageService> stageServiceProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert stageServiceProvider != null;
    this.stageServiceProvider = stageServiceProvider;
  }

  /**
   * Does not cache the instance; any single shared instance has to come from the scope that wraps
   * this factory.
   */
  @Override public UserReactionsService get() {
    return new UserReactionsService(applicationProvider.get(), sessionProvider.get(), databaseProvider.get(), clientProvider.get(), stageServiceProvider.get());
  }

  public static Factory<UserReactionsService> create(Provider<YouOSApplication> applicationProvider, Provider<Session> sessionProvider, Provider<Database> databaseProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<StageService> stageServiceProvider) {
    return new UserReactionsService_Factory(applicationProvider, sessionProvider, databaseProvider, clientProvider, stageServiceProvider);
  }
}
