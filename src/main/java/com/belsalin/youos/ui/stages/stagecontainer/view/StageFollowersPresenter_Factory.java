/*
 * Creates StageFollowersPresenter instances for dependency injection. It keeps one Provider per
 * constructor argument plus a MembersInjector. Each get() call asks every provider for a value,
 * builds a new presenter from those values in constructor order, and runs the members injector
 * over it before returning it. Nothing is cached here, so repeated get() calls yield separate
 * presenters.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StageFollowersPresenter_Factory implements Factory<StageFollowersPresenter> {
  private final MembersInjector<StageFollowersPresenter> stageFollowersPresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;
  private final Provider<ProfileService> profileServiceProvider;

  public StageFollowersPresenter_Factory(
      MembersInjector<StageFollowersPresenter> stageFollowersPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ProfileService> profileServiceProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null is stored and fails later, at get().
    assert stageFollowersPresenterMembersInjector != null;
    this.stageFollowersPresenterMembersInjector = stageFollowersPresenterMembersInjector;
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
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  /**
   * Providers are read at call time, not at construction, so each presenter receives whatever they
   * return at that moment. The argument order must match the presenter constructor: application,
   * error handler, client, session, login service, stage service, profile service.
   */
  @Override
  public StageFollowersPresenter get() {
    // Members injection runs after the constructor has finished, so any injected fields are not
    // yet set while the constructor runs.
    return MembersInjectors.injectMembers(
        stageFollowersPresenterMembersInjector,
        new StageFollowersPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            profileServiceProvider.get()));
  }

  /**
   * Static entry point that passes the same arguments straight to the constructor.
   */
  public static Factory<StageFollowersPresenter> create(
      MembersInjector<StageFollowersPresenter> stageFollowersPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ProfileService> profileServiceProvider) {
    return new StageFollowersPresenter_Factory(
        stageFollowersPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        profileServiceProvider);
  }
}
