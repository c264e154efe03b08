/*
 * Builds FeedPresenter instances for Dagger from one MembersInjector and nine Providers, which the
 * constructor or the static create method stores unchanged. Each get call pulls one value from
 * every provider, passes them to the FeedPresenter constructor in a fixed order, then runs member
 * injection on the new presenter before returning it. The factory keeps no instance of its own, so
 * whether two get calls share a presenter's dependencies depends only on the providers passed in.
 */
package com.belsalin.youos.ui.activity.feed;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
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

public final class FeedPresenter_Factory implements Factory<FeedPresenter> {
  /**
   * Applied after construction to fill the presenter's injected members; the nine providers below
   * feed only the constructor.
   */
  private final MembersInjector<FeedPresenter> feedPresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;
  private final Provider<InvitationService> invitationServiceProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<ProfileService> profileServiceProvider;

  public FeedPresenter_Factory(
      MembersInjector<FeedPresenter> feedPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<InvitationService> invitationServiceProvider,
      Provider<Database> databaseProvider,
      Provider<ProfileService> profileServiceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // as is and fails with a NullPointerException at the first get call.
    assert feedPresenterMembersInjector != null;
    this.feedPresenterMembersInjector = feedPresenterMembersInjector;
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
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public FeedPresenter get() {
    // The provider values must stay in the same order as the FeedPresenter constructor's
    // parameters, since several could be reordered without a type error only if their types
    // matched. Member injection runs after the constructor returns, so injected members are not
    // yet set while the constructor body runs.
    return MembersInjectors.injectMembers(
        feedPresenterMembersInjector,
        new FeedPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            invitationServiceProvider.get(),
            databaseProvider.get(),
            profileServiceProvider.get()));
  }

  /**
   * Does the same as the constructor but returns the Factory interface type, so callers don't
   * depend on this concrete class.
   */
  public static Factory<FeedPresenter> create(
      MembersInjector<FeedPresenter> feedPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<InvitationService> invitationServiceProvider,
      Provider<Database> databaseProvider,
      Provider<ProfileService> profileServiceProvider) {
    return new FeedPresenter_Factory(
        feedPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        invitationServiceProvider,
        databaseProvider,
        profileServiceProvider);
  }
}
