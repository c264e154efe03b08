/*
 * Builds CreateTalkStagePresenter instances for Dagger by holding one Provider per presenter
 * constructor argument plus a MembersInjector. Each get() call pulls a value from every provider,
 * passes them to the presenter constructor and then runs member injection on the new object before
 * returning it. The static create() method does the same setup as the constructor but returns the
 * Factory interface type. The non-null checks are Java asserts, so they only run when assertions
 * are enabled.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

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
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateTalkStagePresenter_Factory
    implements Factory<CreateTalkStagePresenter> {
  /**
   * Fills the presenter's injectable fields or methods after it has been constructed; this is
   * separate from the constructor arguments below.
   */
  private final MembersInjector<CreateTalkStagePresenter>
      createTalkStagePresenterMembersInjector;
  /**
   * Each provider is asked again on every get() call; whether a shared or a fresh instance comes
   * back depends on how that binding is scoped, not on this class.
   */
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<ApiClient<TalkStageApi>> talkStageClientProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;
  private final Provider<ImageService> imageServiceProvider;
  private final Provider<StageSessions> stageSessionsProvider;
  private final Provider<Position> currentPositionProvider;

  public CreateTalkStagePresenter_Factory(
      MembersInjector<CreateTalkStagePresenter>
          createTalkStagePresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<Database> databaseProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<ApiClient<TalkStageApi>> talkStageClientProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<Position> currentPositionProvider) {
    // With assertions disabled (the default on a JVM), a null provider is stored silently and only
    // fails with a NullPointerException when get() dereferences it.
    assert createTalkStagePresenterMembersInjector != null;
    this.createTalkStagePresenterMembersInjector =
        createTalkStagePresenterMembersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert talkStageClientProvider != null;
    this.talkStageClientProvider = talkStageClientProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert stageServiceProvider != null;
    this.stageServiceProvider = stageServiceProvider;
    assert imageServiceProvider != null;
    this.imageServiceProvider = imageServiceProvider;
    assert stageSessionsProvider != null;
    this.stageSessionsProvider = stageSessionsProvider;
    assert currentPositionProvider != null;
    this.currentPositionProvider = currentPositionProvider;
  }

  @Override
  public CreateTalkStagePresenter get() {
    // Java evaluates the arguments left to right, so the providers are queried in this order. The
    // argument order must match the presenter constructor's parameter order. Member injection runs
    // only after the constructor returns, so members injected this way are still unset while the
    // constructor body runs.
    return MembersInjectors.injectMembers(
        createTalkStagePresenterMembersInjector,
        new CreateTalkStagePresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            databaseProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            talkStageClientProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            imageServiceProvider.get(),
            stageSessionsProvider.get(),
            currentPositionProvider.get()));
  }

  /**
   * Callers can use this instead of the constructor; it takes exactly the same twelve arguments in
   * the same order.
   */
  public static Factory<CreateTalkStagePresenter> create(
      MembersInjector<CreateTalkStagePresenter>
          createTalkStagePresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<Database> databaseProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<ApiClient<TalkStageApi>> talkStageClientProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<StageSessions> stageSessionsProvider,
      Provider<Position> currentPositionProvider) {
    return new CreateTalkStagePresenter_Factory(
        createTalkStagePresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        databaseProvider,
        clientProvider,
        sessionProvider,
        talkStageClientProvider,
        loginServiceProvider,
        stageServiceProvider,
        imageServiceProvider,
        stageSessionsProvider,
        currentPositionProvider);
  }
}
