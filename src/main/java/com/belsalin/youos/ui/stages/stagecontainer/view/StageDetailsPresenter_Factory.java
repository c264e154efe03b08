/*
 * Builds a new StageDetailsPresenter on every get call: it pulls one value from each of seven
 * Providers for the constructor, then hands the new object to a MembersInjector for field
 * injection and returns it. The factory keeps no instance itself, so whether callers share a
 * presenter depends on whatever wraps this factory. create is a static shortcut to the constructor
 * taking the same arguments in the same order.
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

/**
 * A {@link Factory} implementation for {@link StageDetailsPresenter}.
 *
 */
public final class StageDetailsPresenter_Factory implements Factory<StageDetailsPresenter> {
  /**
   * Runs only after the constructor has returned, so code inside the constructor cannot rely on
   * any field this injector sets.
   */
  private final MembersInjector<StageDetailsPresenter> stageDetailsPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  private final Provider<ProfileService> profileServiceProvider;

  /**
   * The asserts check the arguments only when Java assertions are enabled; otherwise a null is
   * stored and fails with NullPointerException during get.
   */
  public StageDetailsPresenter_Factory(
      MembersInjector<StageDetailsPresenter> stageDetailsPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ProfileService> profileServiceProvider) {
    assert stageDetailsPresenterMembersInjector != null;
    this.stageDetailsPresenterMembersInjector = stageDetailsPresenterMembersInjector;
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

  @Override
  public StageDetailsPresenter get() {
    // Constructor arguments are evaluated left to right, so the Providers are queried in parameter
    // order; if one throws, no presenter is built and the members injector never runs.
    return MembersInjectors.injectMembers(
        stageDetailsPresenterMembersInjector,
        new StageDetailsPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            profileServiceProvider.get()));
  }

  /**
   * Only forwards to the constructor, returning the factory behind the Factory interface.
   */
  public static Factory<StageDetailsPresenter> create(
      MembersInjector<StageDetailsPresenter> stageDetailsPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ProfileService> profileServiceProvider) {
    return new StageDetailsPresenter_Factory(
        stageDetailsPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        profileServiceProvider);
  }
}
