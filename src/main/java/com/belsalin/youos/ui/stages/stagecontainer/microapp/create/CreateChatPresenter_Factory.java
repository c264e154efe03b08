/*
 * Builds CreateChatPresenter objects for Dagger. Each get() pulls one value from each of seven
 * providers, passes them to the presenter's constructor, then runs the members injector over the
 * new object before returning it. The injector and providers are captured once at construction and
 * reused by every get() call, and the static create method just wraps the constructor.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateChatPresenter_Factory implements Factory<CreateChatPresenter> {
  /**
   * Runs after the constructor to fill whatever members CreateChatPresenter marks for injection,
   * so a presenter gets both its constructor arguments and its injected members.
   */
  private final MembersInjector<CreateChatPresenter> createChatPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  private final Provider<Position> currentPositionProvider;

  public CreateChatPresenter_Factory(
      MembersInjector<CreateChatPresenter> createChatPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Position> currentPositionProvider) {
    // These asserts reject a null dependency only when the JVM runs with assertions enabled;
    // otherwise a null is stored and only shows up when get() calls it.
    assert createChatPresenterMembersInjector != null;
    this.createChatPresenterMembersInjector = createChatPresenterMembersInjector;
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
    assert currentPositionProvider != null;
    this.currentPositionProvider = currentPositionProvider;
  }

  /**
   * Each call makes a new presenter; whether the seven dependencies are shared or fresh depends on
   * their providers' bindings. The providers are called left to right, and that order must match
   * the constructor's parameters: application, error handler, client, session, login service,
   * stage service, current position.
   */
  @Override
  public CreateChatPresenter get() {
    // injectMembers runs the injector on the finished object and returns that same instance, so
    // member injection always happens after the constructor has run.
    return MembersInjectors.injectMembers(
        createChatPresenterMembersInjector,
        new CreateChatPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            currentPositionProvider.get()));
  }

  /**
   * Returns the factory typed as the Factory interface, so callers depend only on get().
   */
  public static Factory<CreateChatPresenter> create(
      MembersInjector<CreateChatPresenter> createChatPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Position> currentPositionProvider) {
    return new CreateChatPresenter_Factory(
        createChatPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        currentPositionProvider);
  }
}
