/*
 * Creates an ActivityStagesPresenter each time get() is called. It takes one value from each of
 * seven providers, passes them to the presenter's constructor in parameter order, then runs the
 * members injector on the new object before returning it. Nothing is cached here, so any sharing
 * of instances depends on the providers themselves.
 */
package com.belsalin.youos.ui.activity.stages;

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

/**
 * Holds one provider for each constructor parameter, plus the injector applied after construction.
 */
public final class ActivityStagesPresenter_Factory implements Factory<ActivityStagesPresenter> {
  private final MembersInjector<ActivityStagesPresenter> activityStagesPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  private final Provider<Database> databaseProvider;

  public ActivityStagesPresenter_Factory(
      MembersInjector<ActivityStagesPresenter> activityStagesPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider) {
    // These asserts reject null arguments only when Java assertions are enabled. Otherwise a null
    // is stored and fails later, when get() dereferences it.
    assert activityStagesPresenterMembersInjector != null;
    this.activityStagesPresenterMembersInjector = activityStagesPresenterMembersInjector;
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
  public ActivityStagesPresenter get() {
    // Providers are read in constructor order: application, error handler, client, session, login
    // service, stage service, then database.
    return MembersInjectors.injectMembers(
        activityStagesPresenterMembersInjector,
        new ActivityStagesPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            databaseProvider.get()));
  }

  /**
   * Takes the same eight arguments in the same order as the constructor and does nothing beyond
   * calling it.
   */
  public static Factory<ActivityStagesPresenter> create(
      MembersInjector<ActivityStagesPresenter> activityStagesPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider) {
    return new ActivityStagesPresenter_Factory(
        activityStagesPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        databaseProvider);
  }
}
