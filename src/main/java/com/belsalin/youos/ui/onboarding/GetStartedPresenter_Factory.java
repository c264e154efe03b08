/*
 * Dagger factory that creates a GetStartedPresenter. It holds one provider per constructor
 * argument plus a members injector. Each get() call pulls a value from every provider, constructs
 * a new presenter with them, then runs member injection on that instance. create is the static
 * entry point that wiring code uses to obtain the factory as a Factory.
 */
package com.belsalin.youos.ui.onboarding;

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

public final class GetStartedPresenter_Factory implements Factory<GetStartedPresenter> {
  /**
   * Applied after construction to fill any injected fields or methods declared on the presenter or
   * its supertypes.
   */
  private final MembersInjector<GetStartedPresenter> getStartedPresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;
  private final Provider<LocationService> locationServiceProvider;

  public GetStartedPresenter_Factory(MembersInjector<GetStartedPresenter> getStartedPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<LocationService> locationServiceProvider) {
    // These null checks only run when Java assertions are enabled; otherwise the providers are
    // stored unchecked.
    assert getStartedPresenterMembersInjector != null;
    this.getStartedPresenterMembersInjector = getStartedPresenterMembersInjector;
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
  public GetStartedPresenter get() {
    // Arguments follow the constructor's parameter order, and every provider is queried on each
    // call. Whether the instances are shared therefore depends on each provider's scope, not on
    // this factory. Member injection runs on the fully constructed presenter, and that instance is
    // returned.
    return MembersInjectors.injectMembers(
        getStartedPresenterMembersInjector,
        new GetStartedPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            locationServiceProvider.get()));
  }

  /**
   * Returns the factory through the Factory interface, with the same argument order as the
   * constructor.
   */
  public static Factory<GetStartedPresenter> create(
      MembersInjector<GetStartedPresenter> getStartedPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<LocationService> locationServiceProvider) {
    return new GetStartedPresenter_Factory(getStartedPresenterMembersInjector, applicationProvider, errorHandlerProvider, clientProvider, sessionProvider, loginServiceProvider, stageServiceProvider, locationServiceProvider);
  }
}
