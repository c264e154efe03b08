/*
 * Builds StagePresenter instances for Dagger. It holds one Provider per constructor argument plus
 * a MembersInjector. Each get() call asks every provider for a value and constructs a new
 * presenter from them in constructor order. It then passes the presenter to the members injector,
 * so field injection such as profileService happens after construction. The static create method
 * only wraps the constructor.
 */
package com.belsalin.youos.ui.stages.generic;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StagePresenter_Factory implements Factory<StagePresenter> {
  private final MembersInjector<StagePresenter> stagePresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<ApiClient<TalkStageApi>> talkStageClientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<StageService> stageServiceProvider;
  /**
   * Keeps the providers themselves rather than their values, so each value is resolved only when
   * get() runs.
   */
  public StagePresenter_Factory(
      MembersInjector<StagePresenter> stagePresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<ApiClient<TalkStageApi>> talkStageClientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<Database> databaseProvider,
      Provider<StageService> stageServiceProvider)  {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and throws a NullPointerException when get() calls it.
    assert stagePresenterMembersInjector != null;
    this.stagePresenterMembersInjector = stagePresenterMembersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert talkStageClientProvider != null;
    this.talkStageClientProvider = talkStageClientProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert stageServiceProvider != null;
    this.stageServiceProvider = stageServiceProvider;
  }

  @Override
  public StagePresenter get() {
    // Every call reads each provider again and builds a new presenter; nothing in this method
    // caches the result.
    return MembersInjectors.injectMembers(
        stagePresenterMembersInjector, 
        new StagePresenter(
            applicationProvider.get(), 
            errorHandlerProvider.get(), 
            clientProvider.get(), 
            talkStageClientProvider.get(), 
            sessionProvider.get(), 
            loginServiceProvider.get(), 
            databaseProvider.get(), 
            stageServiceProvider.get()));
  }

  /**
   * Static entry point that returns the factory through its Factory interface; it adds no checks
   * beyond the constructor's asserts.
   */
  public static Factory<StagePresenter> create(
      MembersInjector<StagePresenter> stagePresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<ApiClient<TalkStageApi>> talkStageClientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<Database> databaseProvider,
      Provider<StageService> stageServiceProvider) {
    return new StagePresenter_Factory(
        stagePresenterMembersInjector, 
        applicationProvider, 
        errorHandlerProvider, 
        clientProvider, 
        talkStageClientProvider, 
        sessionProvider, 
        loginServiceProvider, 
        databaseProvider, 
        stageServiceProvider);
  }
}
