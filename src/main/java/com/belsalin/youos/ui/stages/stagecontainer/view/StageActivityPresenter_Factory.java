/*
 * Builds StageActivityPresenter instances for Dagger. The constructor stores one provider for each
 * presenter dependency, plus a members injector. Each get() call pulls a value from every
 * provider, passes the values in a fixed order to the presenter's constructor, and then runs the
 * members injector on the new object. create() is a static shortcut to the same constructor. Every
 * get() call makes a new presenter, and any sharing of dependencies depends only on what the
 * providers themselves return.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.util.BusProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StageActivityPresenter_Factory implements Factory<StageActivityPresenter> {
  /**
   * Fills the presenter's injectable fields and methods after construction; get() applies it to
   * every instance it creates.
   */
  private final MembersInjector<StageActivityPresenter> stageActivityPresenterMembersInjector;

  /**
   * Each Provider field below supplies one constructor argument, and get() calls every one of them
   * on each invocation.
   */
  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<StageSessions> stageSessionsProvider;

  private final Provider<BusProvider> busProvider;

  private final Provider<ProfileService> profileServiceProvider;

  public StageActivityPresenter_Factory(
      MembersInjector<StageActivityPresenter> stageActivityPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<BusProvider> busProvider,
      Provider<ProfileService> profileServiceProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored without complaint and fails later with a NullPointerException in get().
    assert stageActivityPresenterMembersInjector != null;
    this.stageActivityPresenterMembersInjector = stageActivityPresenterMembersInjector;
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
    assert stageSessionsProvider != null;
    this.stageSessionsProvider = stageSessionsProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public StageActivityPresenter get() {
    // Constructor injection happens first, with arguments in the order of the presenter's
    // constructor parameters. The members injector then completes the object, and the injected
    // instance is returned. If any provider throws, no presenter is returned.
    return MembersInjectors.injectMembers(
        stageActivityPresenterMembersInjector,
        new StageActivityPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            databaseProvider.get(),
            stageSessionsProvider.get(),
            busProvider.get(),
            profileServiceProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor. It adds no caching, so each factory it
   * returns still creates a new presenter per get().
   */
  public static Factory<StageActivityPresenter> create(
      MembersInjector<StageActivityPresenter> stageActivityPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<BusProvider> busProvider,
      Provider<ProfileService> profileServiceProvider) {
    return new StageActivityPresenter_Factory(
        stageActivityPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        databaseProvider,
        stageSessionsProvider,
        busProvider,
        profileServiceProvider);
  }
}
