/*
 * Builds InterestPresenter instances for dependency injection: six providers supply the
 * constructor arguments (application, error handler, API client, session, login service and stage
 * service), and the members injector then fills the presenter's injected fields. The constructor
 * and the static create method take the same seven arguments in the same order and only store
 * them, so nothing is resolved until get is called. Each get call asks every provider again and
 * returns a new presenter. Whether the dependencies are shared between presenters depends on how
 * the providers are scoped.
 */
package com.belsalin.youos.ui.mine.interests;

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

public final class InterestPresenter_Factory implements Factory<InterestPresenter> {
  /**
   * Applied after construction, so field injection works on a presenter whose constructor
   * arguments are already set.
   */
  private final MembersInjector<InterestPresenter> interestPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  public InterestPresenter_Factory(
      MembersInjector<InterestPresenter> interestPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    // These checks run only when the JVM has assertions enabled; with assertions off, a null
    // argument is stored as it is.
    assert interestPresenterMembersInjector != null;
    this.interestPresenterMembersInjector = interestPresenterMembersInjector;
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
  public InterestPresenter get() {
    // Constructor injection happens first and member injection second. The order of the provider
    // values must match the InterestPresenter constructor's parameter order exactly.
    return MembersInjectors.injectMembers(
        interestPresenterMembersInjector,
        new InterestPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get()));
  }

  public static Factory<InterestPresenter> create(
      MembersInjector<InterestPresenter> interestPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    return new InterestPresenter_Factory(
        interestPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider);
  }
}
