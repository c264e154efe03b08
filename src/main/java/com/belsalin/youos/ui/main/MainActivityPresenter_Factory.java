/*
 * Builds MainActivityPresenter. get() takes one value from each of seven providers, in constructor
 * parameter order, and constructs the presenter. It then runs the members injector on the new
 * object before returning it. The factory stores no presenter, so each get() call constructs a new
 * one. Any reuse must come from whatever wraps this factory. create is a static shorthand for the
 * constructor.
 */
package com.belsalin.youos.ui.main;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.util.InstallationId;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
  /**
   * Applied after construction, so any injected members of the presenter or its superclasses are
   * set once the constructor has already run.
   */
  private final MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;
  private final Provider<InstallationId> installationIdProvider;

  /**
   * The asserts check only when assertions are enabled. Otherwise null providers are accepted and
   * fail at the first get().
   */
  public MainActivityPresenter_Factory(MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector, Provider<YouOSApplication> applicationProvider, Provider<ApplicationErrorHandler> errorHandlerProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<Session> sessionProvider, Provider<LoginService> loginServiceProvider, Provider<StageService> stageServiceProvider, Provider<InstallationId> installationIdProvider) {  
    assert mainActivityPresenterMembersInjector != null;
    this.mainActivityPresenterMembersInjector = mainActivityPresenterMembersInjector;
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
    assert installationIdProvider != null;
    this.installationIdProvider = installationIdProvider;
  }

  @Override
  public MainActivityPresenter get() {
    // The providers are called left to right, as the arguments are evaluated. An exception from
    // any one of them stops construction before the presenter exists.
    // MembersInjectors.injectMembers returns the same instance it was given, after injection.
    return MembersInjectors.injectMembers(mainActivityPresenterMembersInjector, new MainActivityPresenter(applicationProvider.get(), errorHandlerProvider.get(), clientProvider.get(), sessionProvider.get(), loginServiceProvider.get(), stageServiceProvider.get(), installationIdProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor and passes them through unchanged.
   */
  public static Factory<MainActivityPresenter> create(MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector, Provider<YouOSApplication> applicationProvider, Provider<ApplicationErrorHandler> errorHandlerProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<Session> sessionProvider, Provider<LoginService> loginServiceProvider, Provider<StageService> stageServiceProvider, Provider<InstallationId> installationIdProvider) {
    return new MainActivityPresenter_Factory(mainActivityPresenterMembersInjector, applicationProvider, errorHandlerProvider, clientProvider, sessionProvider, loginServiceProvider, stageServiceProvider, installationIdProvider);
  }

}
