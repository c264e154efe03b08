/*
 * Builds StageDetailsPresenter for Dagger. It holds one Provider for each of the presenter's seven
 * constructor arguments, plus a MembersInjector. get() asks every provider for a value and passes
 * the values to the constructor in its parameter order. It then runs the members injector on the
 * new instance before returning it. create is a static shorthand for the constructor, so wiring
 * code can obtain a Factory without calling that constructor.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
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

public final class StageDetailsPresenter_Factory implements Factory<StageDetailsPresenter> {
  /**
   * Applied after construction, so anything it sets is not yet present while the presenter's
   * constructor runs.
   */
  private final MembersInjector<StageDetailsPresenter> stageDetailsPresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;
  private final Provider<Database> databaseProvider;

  public StageDetailsPresenter_Factory(
      MembersInjector<StageDetailsPresenter> stageDetailsPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, in get().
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
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StageDetailsPresenter get() {
    // Each call to get() builds a new presenter and queries every provider again. Whether the
    // dependencies are shared between presenters therefore depends on how each provider is scoped.
    return MembersInjectors.injectMembers(
        stageDetailsPresenterMembersInjector,
        new StageDetailsPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            databaseProvider.get()));
  }

  /**
   * Takes the same arguments in the same order as the constructor and only forwards them.
   */
  public static Factory<StageDetailsPresenter> create(
      MembersInjector<StageDetailsPresenter> stageDetailsPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider) {
    return new StageDetailsPresenter_Factory(
        stageDetailsPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        databaseProvider);
  }
}
