/*
 * Builds FollowersPresenter objects for Dagger. get() takes one value from each of the eight
 * providers and passes them to the constructor in its parameter order. It then runs the members
 * injector on the new presenter and returns it. Every call builds a new presenter, because nothing
 * here keeps the instance. The static create method only wraps the constructor.
 */
package com.belsalin.youos.ui.mine.profile;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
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

public final class FollowersPresenter_Factory implements Factory<FollowersPresenter> {
  /**
   * Applied to each presenter after construction, for any members that are set by injection rather
   * than passed to the constructor.
   */
  private final MembersInjector<FollowersPresenter> followersPresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;
  private final Provider<ProfileService> profileServiceProvider;
  private final Provider<Database> databaseProvider;

  public FollowersPresenter_Factory(
      MembersInjector<FollowersPresenter> followersPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ProfileService> profileServiceProvider,
      Provider<Database> databaseProvider) {  
    // Asserts are checked only when assertions are enabled, so a null provider may otherwise show
    // up first in get().
    assert followersPresenterMembersInjector != null;
    this.followersPresenterMembersInjector = followersPresenterMembersInjector;  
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
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FollowersPresenter get() {  
    // MembersInjectors.injectMembers runs the injector on the presenter and returns that same
    // instance, so the caller receives a fully injected object.
    return MembersInjectors.injectMembers(
        followersPresenterMembersInjector,
        new FollowersPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            profileServiceProvider.get(),
            databaseProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor, in the same order, and returns the factory typed
   * as Factory<FollowersPresenter>.
   */
  public static Factory<FollowersPresenter> create(
      MembersInjector<FollowersPresenter> followersPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ProfileService> profileServiceProvider,
      Provider<Database> databaseProvider) {  
    return new FollowersPresenter_Factory(
        followersPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        profileServiceProvider,
        databaseProvider);
  }
}
