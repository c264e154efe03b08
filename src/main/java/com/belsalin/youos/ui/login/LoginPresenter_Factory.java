/*
 * Builds LoginPresenter instances for the dependency graph. It holds one Provider per constructor
 * argument plus a MembersInjector. Each get() asks every provider for a value, constructs a new
 * presenter and runs member injection on it before returning it. The static create method only
 * wraps the constructor.
 */
package com.belsalin.youos.ui.login;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  /**
   * Applied after construction to fill any injectable members that the presenter or its
   * superclasses declare; the constructor only receives the seven provider values.
   */
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;
  private final Provider<LocationService> locationServiceProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<LocationService> locationServiceProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // accepted here and fails later, in get().
    assert loginPresenterMembersInjector != null;
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert stageServiceProvider != null;
    this.stageServiceProvider = stageServiceProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public LoginPresenter get() {
    // Providers are called in constructor parameter order. This factory keeps no instance, so
    // every call builds a new presenter.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector,
        new LoginPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            locationServiceProvider.get()));
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same arguments in the same
   * order.
   */
  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<LocationService> locationServiceProvider) {
    return new LoginPresenter_Factory(
        loginPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        locationServiceProvider);
  }
}
