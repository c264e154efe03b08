/*
 * Dagger Factory that builds PublicProfileActivityPresenter. It holds one Provider per constructor
 * dependency plus a MembersInjector. Each get() asks every provider for a value, constructs a new
 * presenter with those values, and then runs member injection on it before returning it. Whether
 * the dependencies are shared or fresh per call depends on how each provider is scoped, not on
 * this class. The static create only forwards its arguments to the constructor.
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

public final class PublicProfileActivityPresenter_Factory implements Factory<PublicProfileActivityPresenter> {
  /**
   * Applied to every new presenter after construction, for any injectable members beyond the
   * constructor arguments.
   */
  private final MembersInjector<PublicProfileActivityPresenter>
      publicProfileActivityPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<ProfileService> profileServiceProvider;

  public PublicProfileActivityPresenter_Factory(
      MembersInjector<PublicProfileActivityPresenter>
          publicProfileActivityPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider,
      Provider<ProfileService> profileServiceProvider) {
    // These asserts check for a missing provider only when JVM assertions are enabled; otherwise a
    // null provider goes unnoticed until get() dereferences it.
    assert publicProfileActivityPresenterMembersInjector != null;
    this.publicProfileActivityPresenterMembersInjector =
        publicProfileActivityPresenterMembersInjector;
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
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public PublicProfileActivityPresenter get() {
    // Providers are called in constructor-parameter order, and injectMembers returns the same
    // presenter instance after filling its members.
    return MembersInjectors.injectMembers(
        publicProfileActivityPresenterMembersInjector,
        new PublicProfileActivityPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            databaseProvider.get(),
            profileServiceProvider.get()));
  }

  /**
   * Static creation entry, equivalent to calling the constructor with the same nine arguments.
   */
  public static Factory<PublicProfileActivityPresenter> create(
      MembersInjector<PublicProfileActivityPresenter>
          publicProfileActivityPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider,
      Provider<ProfileService> profileServiceProvider) {
    return new PublicProfileActivityPresenter_Factory(
        publicProfileActivityPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        databaseProvider,
        profileServiceProvider);
  }
}
