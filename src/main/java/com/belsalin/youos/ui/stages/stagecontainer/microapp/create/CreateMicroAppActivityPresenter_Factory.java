/*
 * Builds CreateMicroAppActivityPresenter instances for dependency injection. The constructor
 * stores one provider for each of the six constructor arguments plus a members injector, and the
 * static create method is a shorthand for that constructor. Each get call asks every provider for
 * a value, passes those values to the presenter constructor in the same order, then runs the
 * members injector on the new presenter before returning it. Whether the presenter or its
 * dependencies are shared depends on the providers passed in, not on this factory.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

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

public final class CreateMicroAppActivityPresenter_Factory implements Factory<CreateMicroAppActivityPresenter> {
  private final MembersInjector<CreateMicroAppActivityPresenter> createMicroAppActivityPresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;

  public CreateMicroAppActivityPresenter_Factory(
      MembersInjector<CreateMicroAppActivityPresenter> createMicroAppActivityPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // shows up later as a failure in get.
    assert createMicroAppActivityPresenterMembersInjector != null;
    this.createMicroAppActivityPresenterMembersInjector = createMicroAppActivityPresenterMembersInjector;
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
  public CreateMicroAppActivityPresenter get() {
    // Field and method injection runs after construction, so anything set that way is not yet
    // available inside the presenter's constructor.
    return MembersInjectors.injectMembers(
        createMicroAppActivityPresenterMembersInjector,
        new CreateMicroAppActivityPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get()));
  }

  public static Factory<CreateMicroAppActivityPresenter> create(
      MembersInjector<CreateMicroAppActivityPresenter> createMicroAppActivityPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    // Takes exactly the same arguments as the constructor and returns the factory typed only as
    // Factory.
    return new CreateMicroAppActivityPresenter_Factory(
        createMicroAppActivityPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider);
  }
}
