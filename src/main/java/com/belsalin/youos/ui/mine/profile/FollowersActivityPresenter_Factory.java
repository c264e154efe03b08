/*
 * Dagger Factory that builds FollowersActivityPresenter. get() takes one value from each of the
 * eight providers and passes them to the constructor in declared order. It then runs the members
 * injector on the new object before returning it. Each get() call builds a new presenter; nothing
 * in this class caches the result.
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

public final class FollowersActivityPresenter_Factory implements Factory<FollowersActivityPresenter> {
  private final MembersInjector<FollowersActivityPresenter> followersActivityPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  private final Provider<ProfileService> profileServiceProvider;

  private final Provider<Database> databaseProvider;

  public FollowersActivityPresenter_Factory(
      MembersInjector<FollowersActivityPresenter> followersActivityPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ProfileService> profileServiceProvider,
      Provider<Database> databaseProvider) {
    // These asserts are checked only when Java assertions are enabled.
    assert followersActivityPresenterMembersInjector != null;
    this.followersActivityPresenterMembersInjector = followersActivityPresenterMembersInjector;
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
  public FollowersActivityPresenter get() {
    // The constructor runs first and member injection second, so injected fields are not yet set
    // while any constructor in the hierarchy is executing. MembersInjectors.injectMembers returns
    // the same instance it was given.
    return MembersInjectors.injectMembers(
        followersActivityPresenterMembersInjector,
        new FollowersActivityPresenter(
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
   * Static counterpart of the constructor with identical arguments; it returns the factory as a
   * plain Factory.
   */
  public static Factory<FollowersActivityPresenter> create(
      MembersInjector<FollowersActivityPresenter> followersActivityPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ProfileService> profileServiceProvider,
      Provider<Database> databaseProvider) {
    return new FollowersActivityPresenter_Factory(
        followersActivityPresenterMembersInjector,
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
