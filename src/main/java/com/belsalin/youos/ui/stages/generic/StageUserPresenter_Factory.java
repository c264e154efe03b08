/*
 * Builds StageUserPresenter instances for Dagger. get() takes one value from each of six providers
 * and passes them to the constructor. It then runs the members injector, so profileService is set
 * before the presenter is returned. The order matters because field injection needs an instance
 * that already exists. create() is a static shortcut for the constructor, and the injector and
 * providers it stores are reused on every later get() call.
 */
package com.belsalin.youos.ui.stages.generic;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StageUserPresenter_Factory implements Factory<StageUserPresenter> {
  /**
   * Sets the profileService field once the constructor has run; it is the only dependency not
   * passed to the constructor.
   */
  private final MembersInjector<StageUserPresenter> stageUserPresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;

  public StageUserPresenter_Factory(
      MembersInjector<StageUserPresenter> stageUserPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled. Otherwise a
    // null provider is stored and fails later, when get() calls it.
    assert stageUserPresenterMembersInjector != null;
    this.stageUserPresenterMembersInjector = stageUserPresenterMembersInjector;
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
  }

  @Override
  public StageUserPresenter get() {
    // Each get() call asks every provider again and builds a new presenter, so whether presenters
    // share dependencies depends on the providers' scopes.
    return MembersInjectors.injectMembers(
        stageUserPresenterMembersInjector,
        new StageUserPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get()));
  }

  /**
   * Arguments must follow the constructor's order: injector first, then application, error
   * handler, API client, session, login service and stage service.
   */
  public static Factory<StageUserPresenter> create(
      MembersInjector<StageUserPresenter> stageUserPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    return new StageUserPresenter_Factory(
        stageUserPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider);
  }
}
