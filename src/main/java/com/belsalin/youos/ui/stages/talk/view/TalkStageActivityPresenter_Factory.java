/*
 * Builds TalkStageActivityPresenter instances for Dagger from fourteen stored inputs: thirteen
 * Providers, one for each constructor argument, and a MembersInjector. Each get() pulls a value
 * from every provider in the constructor's parameter order and constructs the presenter. It then
 * hands the new object to the members injector, so members injection runs on the finished object,
 * and returns that object. create() is a static equivalent of the constructor.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.ImageService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.util.BusProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Holds no presenter itself and get() never caches, so whether callers share one presenter depends
 * on how this factory is wrapped.
 */
public final class TalkStageActivityPresenter_Factory implements Factory<TalkStageActivityPresenter> {
  /**
   * Applied to each presenter only after its constructor returns, so anything it sets is not yet
   * available inside the constructor.
   */
  private final MembersInjector<TalkStageActivityPresenter> talkStageActivityPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<ApiClient<TalkStageApi>> talkStageClientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<StageSessions> stageSessionsProvider;

  /**
   * Supplies the app's BusProvider wrapper, not the Otto Bus itself, despite the field name.
   */
  private final Provider<BusProvider> busProvider;

  private final Provider<Position> currentPositionProvider;

  private final Provider<ProfileService> profileServiceProvider;

  /**
   * Only stores the providers and asks none of them for a value, so dependencies are first
   * resolved when get() runs.
   */
  public TalkStageActivityPresenter_Factory(
      MembersInjector<TalkStageActivityPresenter> talkStageActivityPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<ApiClient<TalkStageApi>> talkStageClientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<Database> databaseProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<BusProvider> busProvider,
      Provider<Position> currentPositionProvider,
      Provider<ProfileService> profileServiceProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and surfaces as a NullPointerException on the first get().
    assert talkStageActivityPresenterMembersInjector != null;
    this.talkStageActivityPresenterMembersInjector = talkStageActivityPresenterMembersInjector;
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
    assert stageServiceProvider != null;
    this.stageServiceProvider = stageServiceProvider;
    assert imageServiceProvider != null;
    this.imageServiceProvider = imageServiceProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert stageSessionsProvider != null;
    this.stageSessionsProvider = stageSessionsProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert currentPositionProvider != null;
    this.currentPositionProvider = currentPositionProvider;
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public TalkStageActivityPresenter get() {
    // Arguments are evaluated left to right, so providers are asked in the order listed. Every
    // call asks each provider again, so whether two presenters share, for example, the same
    // Database depends on how that provider is scoped.
    return MembersInjectors.injectMembers(
        talkStageActivityPresenterMembersInjector,
        new TalkStageActivityPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            talkStageClientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            imageServiceProvider.get(),
            databaseProvider.get(),
            stageSessionsProvider.get(),
            busProvider.get(),
            currentPositionProvider.get(),
            profileServiceProvider.get()));
  }

  /**
   * Static shorthand that returns a new factory over the same fourteen inputs, in the same order
   * as the constructor.
   */
  public static Factory<TalkStageActivityPresenter> create(
      MembersInjector<TalkStageActivityPresenter> talkStageActivityPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<ApiClient<TalkStageApi>> talkStageClientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<Database> databaseProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<BusProvider> busProvider,
      Provider<Position> currentPositionProvider,
      Provider<ProfileService> profileServiceProvider) {
    return new TalkStageActivityPresenter_Factory(
        talkStageActivityPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        talkStageClientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        imageServiceProvider,
        databaseProvider,
        stageSessionsProvider,
        busProvider,
        currentPositionProvider,
        profileServiceProvider);
  }
}
