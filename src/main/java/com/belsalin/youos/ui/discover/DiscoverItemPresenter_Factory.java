/*
 * Builds a new DiscoverItemPresenter each time get() is called. It holds a Provider for each of
 * the eight constructor arguments plus a MembersInjector. get() pulls one value from every
 * Provider and passes them to the presenter's constructor. It then hands the new object to the
 * injector, so any field or method injection runs after construction. create only wraps the
 * constructor, so both ways of obtaining the factory behave the same.
 */
package com.belsalin.youos.ui.discover;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.InvitationService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DiscoverItemPresenter_Factory implements Factory<DiscoverItemPresenter> {
  /**
   * Runs on each new presenter after its constructor returns, so nothing it sets is available
   * inside the constructor itself.
   */
  private final MembersInjector<DiscoverItemPresenter> discoverItemPresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;
  private final Provider<InvitationService> invitationServiceProvider;
  private final Provider<ProfileService> profileServiceProvider;

  /**
   * The asserts guard each argument only when assertions are enabled. With them off, a null
   * argument is stored and surfaces as a NullPointerException in get().
   */
  public DiscoverItemPresenter_Factory(MembersInjector<DiscoverItemPresenter> discoverItemPresenterMembersInjector, Provider<YouOSApplication> applicationProvider, Provider<ApplicationErrorHandler> errorHandlerProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<Session> sessionProvider, Provider<LoginService> loginServiceProvider, Provider<StageService> stageServiceProvider, Provider<InvitationService> invitationServiceProvider, Provider<ProfileService> profileServiceProvider) {  
    assert discoverItemPresenterMembersInjector != null;
    this.discoverItemPresenterMembersInjector = discoverItemPresenterMembersInjector;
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
    assert invitationServiceProvider != null;
    this.invitationServiceProvider = invitationServiceProvider;
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public DiscoverItemPresenter get() {  
    // Argument order must match the presenter constructor: application, error handler, API client
    // and session, then the login, stage, invitation and profile services. No instance is cached
    // here, so repeated calls build separate presenters, each with freshly requested dependencies.
    // The injector's return value is the same instance it was given.
    return MembersInjectors.injectMembers(
    discoverItemPresenterMembersInjector, new DiscoverItemPresenter(applicationProvider.get(), errorHandlerProvider.get(), clientProvider.get(), sessionProvider.get(), loginServiceProvider.get(), stageServiceProvider.get(), invitationServiceProvider.get(), profileServiceProvider.get()));
  }

  /**
   * Forwards its arguments to the constructor unchanged.
   */
  public static Factory<DiscoverItemPresenter> create(MembersInjector<DiscoverItemPresenter> discoverItemPresenterMembersInjector, Provider<YouOSApplication> applicationProvider, Provider<ApplicationErrorHandler> errorHandlerProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<Session> sessionProvider, Provider<LoginService> loginServiceProvider, Provider<StageService> stageServiceProvider, Provider<InvitationService> invitationServiceProvider, Provider<ProfileService> profileServiceProvider) {  
    return new DiscoverItemPresenter_Factory(discoverItemPresenterMembersInjector, applicationProvider, errorHandlerProvider, clientProvider, sessionProvider, loginServiceProvider, stageServiceProvider, invitationServiceProvider, profileServiceProvider);
  }
}
